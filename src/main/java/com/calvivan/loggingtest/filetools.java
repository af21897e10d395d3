/*
 * Collects fixed paths of vendor logging and diagnostics components into grouped File arrays, and
 * provides static helpers that run commands in a child shell. Each command helper starts sh or su,
 * writes the command and then an exit line to its input, and gathers what the process prints. The
 * plain variants also read standard error after standard output, while the Lines variants read
 * only standard output and join lines with "<br>". isRooted reports whether su exits with status
 * 0, and runPortCommand sends one line to a local TCP port. Static fields initialize in textual
 * order, so baseDir must stay above every path built from it.
 */
package com.calvivan.loggingtest;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * Extends main, which supplies the appDataDir used to derive baseDir.
 */
public class filetools extends main{

    /**
     * Parent of the app's own data directory: an appDataDir of /data/data/app gives /data/data, so
     * the per-package paths below resolve under that shared directory.
     */
    static File baseDir = new File(new File(appDataDir).getParent());

// The section below is CarrierIQ.
	static File iqDaemonFile= new File("/system/bin/iqfd");
	static File iqDaemonLegacyFile = new File("/system/bin/iqd");
	static File ciqClientLib = new File("/system/lib/libciq_client.so");
	static File ciqHtcLib = new File("/system/lib/libciq_htc.so");
	static File htcIqAgentLib = new File("/system/lib/libhtciqagent.so");
	static File iqProfileFile = new File("/system/etc/iqprofile.pro");
	static File htcIqAgentApk = new File("/system/app/HtcIQAgent.apk");
	static File htcIqAgentOdex = new File("/system/app/HtcIQAgent.odex");
	static File iqrdApk = new File("/system/app/IQRD.apk");
	static File iqrdOdex = new File("/system/app/IQRD.odex");
	static File iqServerCacheDir = new File("/app-cache/iqserver/");
	static File ciqCacheDir = new File("/app-cache/ciq/");
	/**
	 * Groups the system-partition daemon, library, profile and app files above so they can be
	 * handled as one set.
	 */
	static File carrierIqFiles[] = { iqDaemonFile, iqDaemonLegacyFile,ciqClientLib,ciqHtcLib,htcIqAgentLib,iqProfileFile,htcIqAgentApk,htcIqAgentOdex,iqrdApk,iqrdOdex};
// The section below is HTCLogs.
	static File htcLoggersApk  = new File("/system/app/HtcLoggers.apk");
	static File htcLoggersOdex= new File("/system/app/HtcLoggers.odex");
	static File bugReportApk = new File("/system/app/BugReport.apk");
	static File bugReportOdex = new File("/system/app/BugReport.odex");
	static File myReportAgentApk = new File("/system/app/MyReportAgent.apk");
	static File myReportAgentOdex = new File("/system/app/MyReportAgent.odex");
	static File htcFeedbackApk = new File("/system/app/HtcFeedback.apk");
	static File htcFeedbackOdex = new File("/system/app/HtcFeedback.odex");
	static File netLoggerApk = new File("/system/app/NetLogger.apk");
	static File netLoggerOdex = new File("/system/app/NetLogger.odex");
	static File ramdumpEnablerApk = new File("/system/app/RamdumpEnabler.apk");
	static File ramdumpEnablerOdex  = new File("/system/app/RamdumpEnabler.odex");
	static File qxdm2sdApk = new File("/system/app/QXDM2SD.apk");
	static File qxdm2sdOdex = new File("/system/app/QXDM2SD.odex");
	static File smithApk = new File("/system/app/Smith.apk");
	static File smithOdex = new File("/system/app/Smith.odex");
	static File libSmith = new File("/system/lib/libsmith.so");
	static File libHtcNetlogger = new File("/system/lib/libhtc_netlogger.so");
	static File libHtcRamdump = new File("/system/lib/libhtc_ramdump.so");
    static File libHtcLoggers = new File("/system/lib/libhtc_loggers.so");
    static File libHtcQxdm2sd = new File("/system/lib/libhtcqxdm2sd.so");
    static File htcEbdlogdBinary = new File("/system/bin/htc_ebdlogd");
    static File androidVncServerBinary = new File("/system/bin/androidvncserver");
    static File usb2netBinary = new File("/system/bin/usb2net");
    static File htcAgentDir = new File("/data/misc/agent_htc/");
    /**
     * Mixes files with one data directory, so code iterating it cannot assume every entry is a
     * regular file.
     */
    static File htcLogFiles[] = { htcLoggersApk, htcLoggersOdex, bugReportApk, bugReportOdex, myReportAgentApk, myReportAgentOdex, htcFeedbackApk, htcFeedbackOdex, netLoggerApk, netLoggerOdex, ramdumpEnablerApk, ramdumpEnablerOdex, qxdm2sdApk, qxdm2sdOdex,smithApk,smithOdex, libSmith, libHtcNetlogger, libHtcRamdump, libHtcLoggers, libHtcQxdm2sd,htcEbdlogdBinary,androidVncServerBinary,usb2netBinary, htcAgentDir};

// The section below is Carrier IQ agent files.
    static File iqAgentApk = new File("/system/app/IQAgent.apk");
    static File iqAgentOdex = new File("/system/app/IQAgent.odex");
    static File iqmsdBinary = new File("/system/bin/iqmsd" );
    static File libIqClient = new File("/system/lib/libiq_client.so");
    static File libIqService = new File("/system/lib/libiq_service.so");
    /**
     * Built from baseDir, so it names that package's data directory under the shared data root.
     */
    static File carrierIqAgentDir = new File(baseDir.toString()+"/com.carrieriq.iqagent/");
    static File iqAgentFiles[] = { iqAgentApk, iqAgentOdex, iqmsdBinary ,libIqClient,libIqService};

// The section below is T-Mobile Carrier IQ files.
    static File iqTmobileV20Apk = new File("/system/app/IQ-tmobile-release-v2.0.apk");
    static File iqTmobileV12Apk = new File("/system/app/IQ-tmobile-release-v1.2.apk");
    static File iqTmobileV11Apk = new File("/system/app/IQ-tmobile-release-v1.1.apk");
    static File iqTmobileV10Apk = new File("/system/app/IQ-tmobile-release-v1.0.apk");
    static File iqTmobileV11SignedApk = new File("/system/app/IQ-tmobile-release-signed-zipaligned-v1.1.apk");
    static File libIqServiceTmobile = new File("/system/lib/libiq_service_tmobile_2.2.so");
    static File tmobileCarrierIqDir = new File(baseDir.toString()+"/com.carrieriq.tmobile/");
    static File tmobileFiles[] = { iqTmobileV20Apk,iqTmobileV12Apk,iqTmobileV11Apk,iqTmobileV10Apk,iqTmobileV11SignedApk,libIqServiceTmobile,tmobileCarrierIqDir };

// The section below is AT&T Carrier IQ files.
    static File iqOtaApk = new File("/system/app/IQ-ota-release.apk");
    static File attromCarrierIqDir = new File(baseDir.toString()+"/com.carrieriq.attrom/");
    static File libIqServiceAttrom16 = new File("/system/lib/libiq_service_attrom_1.6.so");
    static File libIqServiceAttrom22 = new File("/system/lib/libiq_service_attrom_2.2.so");
    /**
     * Paths inside another package's data directory, including its native lib folder, resolved
     * under baseDir.
     */
    static File markTheSpotLib16 = new File(baseDir.toString()+"/com.att.android.markthespot/lib/libiq_service_1.6.so");
    static File markTheSpotLib22 = new File(baseDir.toString()+"/com.att.android.markthespot/lib/libiq_service_2.2.so");
    static File markTheSpotArchiveDir = new File(baseDir.toString()+"/com.att.android.markthespot/app_iq_archive/");
    static File pmemCiqDir = new File("/dev/pmem_ciq/");
    static File pmemCiq1Dir = new File("/dev/pmem_ciq1/");
    static File pmemCiq2Dir = new File("/dev/pmem_ciq2/");
    static File pmemCiq3Dir = new File("/dev/pmem_ciq3/");
    // Lists the Carrier IQ cache directory as root while the class loads.
    static {
        // Runs once, when the class is first initialized, between the field initializers above and
        // below. Its output is discarded, and because runSu catches every Exception, a failing su
        // does not abort class loading.
        runSu("ls /app-cache/ciq/");
    }
    static File attFiles[] = { iqOtaApk,attromCarrierIqDir,libIqServiceAttrom16,libIqServiceAttrom22,markTheSpotLib16,markTheSpotLib22,markTheSpotArchiveDir  };
// The section below is General Logs.
    static File anrDir = new File(baseDir.getParent().toString()+"/anr");
    static File tombstonesDir = new File(baseDir.getParent().toString()+"/tombstones");
    static File dontpanicDir = new File(baseDir.getParent().toString()+"/dontpanic");
    static File htcProfileDir = new File(baseDir.toString()+"/com.android.htcprofile");
    /**
     * Absolute paths like this one do not depend on appDataDir, unlike the baseDir-relative
     * entries around it.
     */
    static File recoveryDir = new File("/cache/recovery");
    static File wimaxLogDir = new File(baseDir.getParent().toString()+"/wimax/log");
    static File throttleDir =  new File(baseDir.getParent().toString()+"/system/throttle");
    static File devlogDir = new File("/devlog");
    static File dropboxSystemDir = new File(baseDir.getParent().toString()+"/system/dropbox");
    static File dropboxDir = new File("/dropbox");
    static File htcBugReportDir = new File(baseDir.toString()+"/com.htc.BugReport");
// Amazon information.
    static File kindleFilesDir = new File(baseDir.toString()+"/com.amazon.kindle.otter/files");
    static File dcpUploadCacheDir = new File(baseDir.toString()+"/com.amazon.dcp/cache/upload_cache");
    static File amazonDcpFilesDir = new File(baseDir.toString()+"/com.amazon.dcp/files");

	/**
	 * Connects to the loopback address, sends the command as one autoflushed line, and collects
	 * reply lines after a "Port Returned:" header. Reading stops at end of stream or at the first
	 * line of two characters or fewer, so an empty line ends the reply and is not included. A
	 * failed connect throws IOException to the caller; errors while closing are ignored.
	 */
	static String runPortCommand(int port, String command) throws IOException {
		StringBuffer outputString = new StringBuffer();
		outputString.append("Port Returned:\n");
		Socket socket = new Socket("127.0.0.1", port);
		try {
			PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
			BufferedReader in = new BufferedReader(new InputStreamReader(
					socket.getInputStream()));
			out.println(command);
			String line;
			while ((line = in.readLine()) != null && line.length() > 2) {
				outputString.append(line + "\n");
			}
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
		return outputString.toString();
	}

	/**
	 * Runs cmd through su and returns its standard output followed by its standard error. On any
	 * exception the exception's message is returned in place of output, so callers cannot tell an
	 * error from command output by type alone.
	 */
	public static String runSu(String cmd) {
		StringBuffer outputString = new StringBuffer();
		try {
			Process exe = Runtime.getRuntime().exec("su");
			OutputStreamWriter writer = new OutputStreamWriter(
					exe.getOutputStream());
			int readByte;
			writer.write(cmd);
			writer.write("\n");
			writer.flush();
			// The trailing exit makes the shell end after the command, which closes its output so
			// the read loops below reach end of stream.
			writer.write("exit\n");
			writer.flush();
			char[] buffer = new char[1024];
			InputStreamReader reader = new InputStreamReader(
					exe.getInputStream());
			// Standard output is drained fully before standard error is read, and the two are
			// returned in that order rather than interleaved.
			while ((readByte = reader.read(buffer)) != -1) {
				outputString.append(buffer, 0, readByte);
			}
			reader = new InputStreamReader(exe.getErrorStream());
			while ((readByte = reader.read(buffer)) != -1) {
				outputString.append(buffer, 0, readByte);
			}
			// waitFor runs only after both streams reach end of stream, so the process has already
			// finished printing; destroy then releases it.
			exe.waitFor();
			exe.destroy();
		} catch (Exception e) {
			return e.getMessage();
		}
		// Output that is blank after trimming or under two characters long, such as a lone "x", is
		// reported as "Empty" followed by a newline.
		if (!outputString.toString().trim().equals("")
				&& outputString.length() >= 2 && outputString.toString() != null
				&& !outputString.toString().trim().equals("\n")
				&& !outputString.toString().trim().equals("\n\n")) {
			return outputString.toString();
		} else {
			return "Empty\n";
		}
	}
	
	/**
	 * Reports root access by starting su and asking it to exit at once: exit status 0 means true,
	 * and any other status means false. Any exception, such as su not being found, also yields
	 * false.
	 */
	static boolean isRooted() {
		Process proc = null;
		DataOutputStream os = null;
		try {
		    proc = Runtime.getRuntime().exec("su");
	        os = new DataOutputStream(proc.getOutputStream());
	        os.writeBytes("exit\n");
	        os.flush();
	        proc.waitFor();
	        
	        if (proc.exitValue() == 0) {
	        	return true;
	        } else {
	        	return false;
	        }

		} catch (Exception e) {
			return false;
		} finally {
			// The process is destroyed only when the output stream was created, which happens
			// right after su starts.
			if (os != null) {
				try {
					os.close();
					proc.destroy();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Same steps and result rules as runSu, but in an unprivileged sh, so no root is needed.
	 */
	static String runShell(String cmd) {
		StringBuffer outputString = new StringBuffer();
		try {
			Process exe = Runtime.getRuntime().exec("sh");
			OutputStreamWriter writer = new OutputStreamWriter(
					exe.getOutputStream());
			int readByte;
			writer.write(cmd);
			writer.write("\n");
			writer.flush();
			writer.write("exit\n");
			writer.flush();
			char[] buffer = new char[1024];
			InputStreamReader reader = new InputStreamReader(
					exe.getInputStream());
			while ((readByte = reader.read(buffer)) != -1) {
				outputString.append(buffer, 0, readByte);
			}
			reader = new InputStreamReader(exe.getErrorStream());
			while ((readByte = reader.read(buffer)) != -1) {
				outputString.append(buffer, 0, readByte);
			}
			exe.waitFor();
			exe.destroy();
		} catch (Exception e) {
			return e.getMessage();
		}

		if (!outputString.toString().trim().equals("")
				&& outputString.length() >= 2 && outputString.toString() != null
				&& !outputString.toString().trim().equals("\n")
				&& !outputString.toString().trim().equals("\n\n")) {
			return outputString.toString();
		} else {
			return "Empty\n";
		}
	}

	/**
	 * Like runShell, but reads standard output line by line: readLine drops line terminators and
	 * each line gets "<br>" appended, so output "a", newline, "b" comes back as "a<br>b<br>".
	 * Standard error is not read, and blank output becomes "Empty<br>".
	 */
	static String runShellLines(String cmd) {
		StringBuffer outputString = new StringBuffer();
		try {
			Process exe = Runtime.getRuntime().exec("sh");
			OutputStreamWriter writer = new OutputStreamWriter(
					exe.getOutputStream());
			BufferedReader br = new BufferedReader(new InputStreamReader(
					exe.getInputStream()));
			writer.write(cmd );
			writer.write( "\n" );
			writer.flush();
			writer.write( "exit\n" );
			writer.flush();
			String line = "";
			while (( line = br.readLine() ) != null) {
				outputString.append(line +"<br>");
			}
			br.close();
			exe.waitFor();
			exe.destroy();
		} catch (Exception e) {
			return e.getMessage();
		}

		if (!outputString.toString().trim().equals("")
				&& outputString.length() >= 2 && outputString.toString() != null
				&& !outputString.toString().trim().equals("\n")
				&& !outputString.toString().trim().equals("\n\n")) {
			return outputString.toString();
		} else {
			return "Empty<br>";
		}
	}

    /**
     * Root counterpart of runShellLines, with the same line joining and "Empty<br>" result; it
     * starts su rather than sh.
     */
    public static String runSuLines(String cmd) {
        StringBuffer outputString = new StringBuffer();
        try {
            Process exe = Runtime.getRuntime().exec("su");
            OutputStreamWriter writer = new OutputStreamWriter(
                    exe.getOutputStream());
            BufferedReader br = new BufferedReader(new InputStreamReader(
                    exe.getInputStream()));
            writer.write(cmd );
            writer.write( "\n" );
            writer.flush();
            writer.write( "exit\n" );
            writer.flush();
            String line = "";
            while (( line = br.readLine() ) != null) {
                outputString.append(line +"<br>");
            }
            br.close();
            exe.waitFor();
            exe.destroy();
        } catch (Exception e) {
            return e.getMessage();
        }

        if (!outputString.toString().trim().equals("")
                && outputString.length() >= 2 && outputString.toString() != null
                && !outputString.toString().trim().equals("\n")
                && !outputString.toString().trim().equals("\n\n")) {
            return outputString.toString();
        } else {
            return "Empty<br>";
        }
    }
}
