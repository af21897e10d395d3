/*
 * Runs batches of shell commands as root that delete the logging agent's files and directories,
 * uninstall its packages and disable its components. Each static method checks flags inherited
 * from main, starts "su", writes its commands to the shell's standard input one line at a time and
 * ends with "exit". It then drains standard output and standard error, waits for the shell, and
 * closes the streams and the process. File paths come from fields of filetools, and some directory
 * paths come from parentDir, which the static initializer derives once from binDir. No method
 * depends on another having run first.
 */
package com.calvivan.loggingtest;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Removes and disables the logging agent's files, packages and components
 * by running commands in a root shell.
 */
final class SQLiteCheck extends main {
    /**
     * Parent directory of binDir, used to build package data paths in removeTmobile and
     * removeHtcAgent; it is assigned only by the static initializer below.
     */
    private static File parentDir;

    static {
        // Runs once, when the class is first initialized, so binDir must already hold its value by
        // then, since new File(null) throws NullPointerException. Example: binDir "/d/app/files/"
        // gives a File without the trailing slash, whose parent is "/d/app".
        parentDir = new File(new File(binDir).getParent());
    }

    /**
     * Deletes the T-Mobile agent's files and data directory and uninstalls its package.
     *
     * @throws IOException
     */
    static void removeTmobile() throws IOException {
        String errors = null;
        String output = null;
        // The tool path joins binDir and binName with no separator added, so binDir must end in
        // one. For example, "/d/app/files/" plus a binName of "tool" gives "/d/app/files/tool",
        // which busybox then holds as a string.
        File file = new File(binDir + binName);
        new File("/system/xbin/sqlite3").exists();
        String busybox = file.toString();
        // All four inherited flags must allow the run; otherwise the method returns at once
        // without starting any process.
        if ((enabled) && (validKeys.contains(expectedSignature)) && (!tampered) && (!blocked)) {
            // rm -f does not fail on a missing path, so a line for a file that is absent on this
            // device is simply passed over.
            String removeCommand = busybox + " rm -f ";
            // exec("su") starts a root shell. An IOException from starting it, or from any write
            // below, propagates to the caller.
            Process process = Runtime.getRuntime().exec("su");
            OutputStream outputStream = process.getOutputStream();
            InputStream errorStream = process.getErrorStream();
            InputStream inputStream = process.getInputStream();
            BufferedReader errorReader = new BufferedReader(new InputStreamReader(errorStream), 8192);
            BufferedReader inputReader = new BufferedReader(new InputStreamReader(inputStream), 8192);
            // Each command ends in a newline and is flushed right away, so the shell receives and
            // runs the commands in the order written.
            outputStream.write(("cd " + binDir.toString() + "\n").getBytes());
            outputStream.flush();
            // /system is remounted read-write before any rm, because files on it cannot be deleted
            // while it is mounted read-only.
            outputStream.write((busybox + " mount -o rw,remount /system\n").getBytes());
            outputStream.flush();
            outputStream.write((removeCommand + filetools.libIqServiceTmobile.toString() + "\n").getBytes());
            outputStream.flush();
            outputStream.write((removeCommand + filetools.iqTmobileV10Apk.toString() + "\n").getBytes());
            outputStream.flush();
            outputStream.write((removeCommand + filetools.iqTmobileV11Apk.toString() + "\n").getBytes());
            outputStream.flush();
            outputStream.write((removeCommand + filetools.iqTmobileV11SignedApk.toString() + "\n").getBytes());
            outputStream.flush();
            // The directory is named by parentDir and the package name. With binDir
            // "/d/app/files/", this removes a directory directly under "/d/app", together with
            // everything in it.
            outputStream.write((removeCommand + "-r " + parentDir.toString() + "/com.carrieriq.tmobile\n").getBytes());
            outputStream.flush();
            // The uninstall comes after the files are deleted. If a command fails, its message
            // goes to stderr and the shell goes on to the next line.
            outputStream.write("pm uninstall com.carrieriq.tmobile\n".getBytes());
            outputStream.flush();
            // exit ends the shell, which closes its output streams. Without it, the read loops
            // below would never see end of stream and would block.
            outputStream.write("exit\n".getBytes());
            outputStream.flush();
            String line;
            // Standard output is read to its end first, then standard error. Each trimmed line is
            // appended with no separator, so lines " ok" and "done " add "okdone".
            for (; ; ) {
                line = inputReader.readLine();
                if (line == null) {
                    break;
                }
                output = output + line.trim();
            }
            for (; ; ) {
                line = errorReader.readLine();
                if (line == null) {
                    break;
                }
                errors = errors + line.trim();
            }
            try {
                // Both streams have reached their end by now, so the shell has exited or is
                // exiting. An interrupt while waiting is ignored.
                process.waitFor();
            }
            catch (Exception e) {
            }
            try {
                // The streams are closed and the process destroyed whatever the commands returned.
                // Any failure while closing is ignored.
                if (outputStream != null) {
                    outputStream.close();
                }
                if (errorStream != null) {
                    errorStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            }
            catch (Exception e) {
            }
            try {
                process.destroy();
            }
            catch (Exception e) {
                return;
            }
        }
    }

    /**
     * Deletes the AT&amp;T agent's files and directory and uninstalls its package.
     *
     * @throws IOException
     */
    static void removeAttrom() throws IOException {
        String errors = null;
        String output = null;
        File file = new File(binDir + binName);
        new File("/system/xbin/sqlite3").exists();
        String busybox = file.toString();
        // Only enabled and tampered are checked here. Unlike the other methods, this one runs even
        // when validKeys lacks expectedSignature or blocked is set.
        if ((enabled) && (!tampered)) {
            // Every rm in this method goes through the tool at busybox with -f, so a path missing
            // on this device gives no error.
            String removeCommand = busybox + " rm -f ";
            Process process = Runtime.getRuntime().exec("su");
            OutputStream outputStream = process.getOutputStream();
            InputStream errorStream = process.getErrorStream();
            InputStream inputStream = process.getInputStream();
            BufferedReader errorReader = new BufferedReader(new InputStreamReader(errorStream), 8192);
            BufferedReader inputReader = new BufferedReader(new InputStreamReader(inputStream), 8192);
            // The shell moves into binDir first, then remounts /system read-write so that the
            // files below can be removed.
            outputStream.write(("cd " + binDir.toString() + "\n").getBytes());
            outputStream.flush();
            outputStream.write((busybox + " mount -o rw,remount /system\n").getBytes());
            outputStream.flush();
            // Three files named by filetools are deleted here: one apk and two library files. Any
            // of them may be absent.
            outputStream.write((removeCommand + filetools.iqOtaApk.toString() + "\n").getBytes());
            outputStream.flush();
            outputStream.write((removeCommand + filetools.libIqServiceAttrom16.toString() + "\n").getBytes());
            outputStream.flush();
            outputStream.write((removeCommand + filetools.libIqServiceAttrom22.toString() + "\n").getBytes());
            outputStream.flush();
            // The guard keeps an empty path from turning the next line into "rm -f -r /", a
            // recursive delete from the root. A path of "  " trims to "" and is skipped as well,
            // so no rm line is written for it.
            if ((filetools.attromCarrierIqDir.toString() != null) && (!filetools.attromCarrierIqDir.toString().trim().equals(""))) {
                // The trailing "/" makes rm remove the directory itself along with its contents.
                outputStream.write((removeCommand + "-r " + filetools.attromCarrierIqDir.toString() + "/\n").getBytes());
                outputStream.flush();
            }
            // The package is uninstalled only after its files and directory have been removed.
            outputStream.write("pm uninstall com.carrieriq.attrom\n".getBytes());
            outputStream.flush();
            // Closing the shell with exit lets the read loops below reach end of stream.
            outputStream.write("exit\n".getBytes());
            outputStream.flush();
            String line;
            // Output is drained before errors. Lines are trimmed and joined with no separator.
            for (; ; ) {
                line = inputReader.readLine();
                if (line == null) {
                    break;
                }
                output = output + line.trim();
            }
            for (; ; ) {
                line = errorReader.readLine();
                if (line == null) {
                    break;
                }
                errors = errors + line.trim();
            }
            try {
                // The wait follows the reads, because the shell has already closed both streams by
                // then.
                process.waitFor();
            }
            catch (Exception e) {
            }
            try {
                // Cleanup runs after the wait. Exceptions from close are ignored, and the process
                // is destroyed afterwards.
                if (outputStream != null) {
                    outputStream.close();
                }
                if (errorStream != null) {
                    errorStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            }
            catch (Exception e) {
            }
            try {
                process.destroy();
            }
            catch (Exception e) {
                return;
            }
        }
    }

    /**
     * Disables the agent's services, receivers and activities with "pm disable".
     *
     * @throws IOException
     */
    static void disableServices() throws IOException {
        String errors = null;
        String output = null;
        File file = new File(binDir + binName);
        new File("/system/xbin/sqlite3").exists();
        String busybox = file.toString();
        // Same four-flag check as removeTmobile. If any flag blocks the run, no shell is started.
        if ((enabled) && (validKeys.contains(expectedSignature)) && (!tampered) && (!blocked)) {
            Process process = Runtime.getRuntime().exec("su");
            OutputStream outputStream = process.getOutputStream();
            InputStream errorStream = process.getErrorStream();
            InputStream inputStream = process.getInputStream();
            BufferedReader errorReader = new BufferedReader(new InputStreamReader(errorStream), 8192);
            BufferedReader inputReader = new BufferedReader(new InputStreamReader(inputStream), 8192);
            // The same cd and remount preamble is sent before the pm commands.
            outputStream.write(("cd " + binDir.toString() + "\n").getBytes());
            outputStream.flush();
            outputStream.write((busybox + " mount -o rw,remount /system\n").getBytes());
            outputStream.flush();
            // Each argument has the form package/class with the package "android", so every line
            // names one component to disable. A name pm cannot find produces an error on stderr,
            // and the shell moves on.
            String pmDisable = "pm disable ";
            outputStream.write((pmDisable + "android/com.carrieriq.iqagent.service.IQService\n").getBytes());
            outputStream.flush();
            outputStream.write((pmDisable + "android/com.carrieriq.iqagent.service.receivers.BootCompletedReceiver\n").getBytes());
            outputStream.flush();
            outputStream.write((pmDisable + "android/com.carrieriq.iqagent.service.ui.DebugSettings\n").getBytes());
            outputStream.flush();
            outputStream.write((pmDisable + "android/com.carrieriq.iqagent.service.ui.ShowMessage\n").getBytes());
            outputStream.flush();
            outputStream.write((pmDisable + "android/com.carrieriq.iqagent.client.NativeClient\n").getBytes());
            outputStream.flush();
            outputStream.write((pmDisable + "android/com.carrieriq.iqagent.client.IQClient.IQClient\n").getBytes());
            outputStream.flush();
            outputStream.write((pmDisable + "android/com.carrieriq.iqagent.stdmetrics.survey.android.QuestionnaireLaunchActivity\n").getBytes());
            outputStream.flush();
            outputStream.write((pmDisable + "android/com.carrieriq.iqagent.stdmetrics.survey.android.QuestionnaireActivity\n").getBytes());
            outputStream.flush();
            outputStream.write((pmDisable + "android/com.carrieriq.iqagent.interfaces.IService\n").getBytes());
            outputStream.flush();
            // This line and every other disable line is flushed on its own, so each is sent in
            // order before exit.
            outputStream.write((pmDisable + "android/com.carrieriq.iqagent.com.carrieriq.iqagent.service.IQService\n").getBytes());
            outputStream.flush();
            // exit must be the last line written; anything after it would not be run by this
            // shell.
            outputStream.write("exit\n".getBytes());
            outputStream.flush();
            String line;
            // Reading until null lasts until the shell exits, after all the pm commands have
            // finished.
            for (; ; ) {
                line = inputReader.readLine();
                if (line == null) {
                    break;
                }
                output = output + line.trim();
            }
            for (; ; ) {
                line = errorReader.readLine();
                if (line == null) {
                    break;
                }
                errors = errors + line.trim();
            }
            try {
                // Any exception from waiting is ignored, and cleanup goes on.
                process.waitFor();
            }
            catch (Exception e) {
            }
            try {
                // Streams are closed in the order output, error, input, and failures are
                // swallowed.
                if (outputStream != null) {
                    outputStream.close();
                }
                if (errorStream != null) {
                    errorStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            }
            catch (Exception e) {
            }
            try {
                process.destroy();
            }
            catch (Exception e) {
                return;
            }
        }
    }

    /**
     * Removes the HTC agent:
     * <p>
     * ====> deletes the iqagent and iqrd apks and odex files
     * <p>
     * ====> deletes supporting native libraries
     * <p>
     * ====> clears the agent's cache and data directories
     * <p>
     * ====> deletes htcipcd and other daemon files
     * <p>
     * ====> uninstalls the iqagent and iqrd packages
     *
     * @throws IOException
     */
    static void removeHtcAgent() throws IOException {
        String errors = null;
        String output = null;
        File file = new File(binDir + binName);
        new File("/system/xbin/sqlite3").exists();
        String busybox = file.toString();
        // All four flags must allow the run, as in removeTmobile and disableServices.
        if ((enabled) && (validKeys.contains(expectedSignature)) && (!tampered) && (!blocked)) {
            String removeCommand = busybox + " rm -f ";
            Process process = Runtime.getRuntime().exec("su");
            OutputStream outputStream = process.getOutputStream();
            InputStream errorStream = process.getErrorStream();
            InputStream inputStream = process.getInputStream();
            BufferedReader errorReader = new BufferedReader(new InputStreamReader(errorStream), 8192);
            BufferedReader inputReader = new BufferedReader(new InputStreamReader(inputStream), 8192);
            // Here the remount is sent before cd. Both come before any rm.
            outputStream.write((busybox + " mount -o rw,remount /system\n").getBytes());
            outputStream.flush();
            outputStream.write(("cd " + binDir.toString() + "\n").getBytes());
            outputStream.flush();
            // The apk and odex files of both agent packages, their native libraries and a profile
            // file are deleted with rm -f, so missing ones are skipped.
            outputStream.write((removeCommand + filetools.htcIqAgentApk.toString() + "\n").getBytes());
            outputStream.flush();
            outputStream.write((removeCommand + filetools.htcIqAgentOdex.toString() + "\n").getBytes());
            outputStream.flush();
            outputStream.write((removeCommand + filetools.ciqHtcLib.toString() + "\n").getBytes());
            outputStream.flush();
            outputStream.write((removeCommand + filetools.htcIqAgentLib.toString() + "\n").getBytes());
            outputStream.flush();
            outputStream.write((removeCommand + filetools.iqrdApk.toString() + "\n").getBytes());
            outputStream.flush();
            outputStream.write((removeCommand + filetools.iqrdOdex.toString() + "\n").getBytes());
            outputStream.flush();
            outputStream.write((removeCommand + filetools.ciqClientLib.toString() + "\n").getBytes());
            outputStream.flush();
            outputStream.write((removeCommand + filetools.iqProfileFile.toString() + "\n").getBytes());
            outputStream.flush();
            if ((filetools.ciqCacheDir.toString() != null) && (!filetools.ciqCacheDir.toString().trim().equals(""))) {
                outputStream.write((removeCommand + "-r " + filetools.ciqCacheDir.toString() + "/*\n").getBytes());
                outputStream.flush();
            }
            if ((filetools.iqServerCacheDir.toString() != null) && (!filetools.iqServerCacheDir.toString().trim().equals(""))) {
                // This line is written only when the path is non-blank. The flush below runs
                // either way.
                outputStream.write((removeCommand + "-r " + filetools.iqServerCacheDir.toString() + "/*\n").getBytes());
            }
            outputStream.flush();
            if ((filetools.htcAgentDir.toString() != null) && (!filetools.htcAgentDir.toString().trim().equals(""))) {
                outputStream.write((removeCommand + "-r " + filetools.htcAgentDir.toString() + "/*\n").getBytes());
            }
            outputStream.flush();
            // These paths need no emptiness guard, because parentDir is always a real parent path
            // with a package name appended. With parentDir "/d/app", the line clears the contents
            // of a directory directly under "/d/app".
            outputStream.write((removeCommand + "-r " + parentDir.toString() + "/com.htc.android.iqagent/*\n").getBytes());
            outputStream.flush();
            outputStream.write((removeCommand + "-r " + parentDir.toString() + "/com.htc.android.iqrd/*\n").getBytes());
            outputStream.flush();
            // This file is deleted by absolute path under /system/bin, which works only because
            // the remount was sent first.
            outputStream.write((removeCommand + "/system/bin/htcipcd\n").getBytes());
            outputStream.flush();
            // Two daemon files from filetools are removed. rm -f lets either one be missing.
            outputStream.write((removeCommand + filetools.iqDaemonFile.toString() + "\n").getBytes());
            outputStream.flush();
            outputStream.write((removeCommand + filetools.iqDaemonLegacyFile.toString() + "\n").getBytes());
            outputStream.flush();
            // Both packages are uninstalled after their files are gone. A failure is reported on
            // stderr, and the next line still runs.
            outputStream.write("pm uninstall com.htc.android.iqagent\n".getBytes());
            outputStream.flush();
            outputStream.write("pm uninstall com.htc.android.iqrd\n".getBytes());
            outputStream.flush();
            // exit ends the command list, so the reads below can finish.
            outputStream.write("exit\n".getBytes());
            outputStream.flush();
            String line;
            // Standard output is read completely before standard error. Each line is trimmed and
            // appended without a separator.
            for (; ; ) {
                line = inputReader.readLine();
                if (line == null) {
                    break;
                }
                output = output + line.trim();
            }
            for (; ; ) {
                line = errorReader.readLine();
                if (line == null) {
                    break;
                }
                errors = errors + line.trim();
            }
            try {
                // The wait is made only after both streams are exhausted. An interrupt is ignored.
                process.waitFor();
            }
            catch (Exception e) {
            }
            try {
                // Closing the streams before destroy releases the pipes. Exceptions while closing
                // are ignored.
                if (outputStream != null) {
                    outputStream.close();
                }
                if (errorStream != null) {
                    errorStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            }
            catch (Exception e) {
            }
            try {
                process.destroy();
            }
            catch (Exception e) {
                return;
            }
        }
    }

    /**
     * Sets the agent's service properties to 0, deletes its apk, odex and
     * directory, uninstalls the agent packages and disables the packages
     * and their components.
     *
     * @throws IOException
     */
    static void removeCarrierIq() throws IOException {
        String errors = null;
        String output = null;
        File file = new File(binDir + binName);
        new File("/system/xbin/sqlite3").exists();
        String busybox = file.toString();
        // Runs only when enabled is set, validKeys holds expectedSignature, and neither tampered
        // nor blocked is set.
        if ((enabled) && (validKeys.contains(expectedSignature)) && (!tampered) && (!blocked)) {
            String removeCommand = busybox + " rm -f ";
            Process process = Runtime.getRuntime().exec("su");
            OutputStream outputStream = process.getOutputStream();
            InputStream errorStream = process.getErrorStream();
            InputStream inputStream = process.getInputStream();
            BufferedReader errorReader = new BufferedReader(new InputStreamReader(errorStream), 8192);
            BufferedReader inputReader = new BufferedReader(new InputStreamReader(inputStream), 8192);
            // cd into binDir and the read-write remount come before the property changes and the
            // deletions.
            outputStream.write(("cd " + binDir.toString() + "\n").getBytes());
            outputStream.flush();
            outputStream.write((busybox + " mount -o rw,remount /system\n").getBytes());
            outputStream.flush();
            // Both system properties are set to 0 before any file is deleted.
            outputStream.write("setprop service.iq.active 0\n".getBytes());
            outputStream.flush();
            outputStream.write("setprop ril.iq.quickboot 0\n".getBytes());
            outputStream.flush();
            // The apk and odex paths come from filetools. rm -f skips them if they are absent.
            outputStream.write((removeCommand + filetools.iqAgentApk.toString() + "\n").getBytes());
            outputStream.flush();
            outputStream.write((removeCommand + filetools.iqAgentOdex.toString() + "\n").getBytes());
            outputStream.flush();
            // The guard keeps an empty path from producing "rm -f -r /". With a non-blank path,
            // the trailing "/" removes the directory and everything in it.
            if ((filetools.carrierIqAgentDir.toString() != null) && (!filetools.carrierIqAgentDir.toString().trim().equals(""))) {
                outputStream.write((removeCommand + "-r " + filetools.carrierIqAgentDir.toString() + "/\n").getBytes());
                outputStream.flush();
            }
            // The uninstall lines come before the disable lines. A name that is not installed only
            // writes an error to stderr, and the shell continues.
            String pmUninstall = "pm uninstall ";
            outputStream.write((pmUninstall + "com.carrieriq.iqagent\n").getBytes());
            outputStream.flush();
            outputStream.write((pmUninstall + "com.att.android.markthespot\n").getBytes());
            outputStream.flush();
            outputStream.write((pmUninstall + "com.carrieriq.tmobile\n").getBytes());
            outputStream.flush();
            outputStream.write((pmUninstall + "com.carrieriq.iqagent\n").getBytes());
            outputStream.flush();
            outputStream.write((pmUninstall + "com.carrieriq.attrom\n").getBytes());
            outputStream.flush();
            // The disable list first names whole packages, then class names under two of those
            // packages. Each name gets its own pm disable line.
            String pmDisable = "pm disable ";
            outputStream.write((pmDisable + "com.att.android.markthespot\n").getBytes());
            outputStream.flush();
            outputStream.write((pmDisable + "com.htc.android.iqagent\n").getBytes());
            outputStream.flush();
            outputStream.write((pmDisable + "com.htc.android.iqrd\n").getBytes());
            outputStream.flush();
            outputStream.write((pmDisable + "com.carrieriq.tmobile\n").getBytes());
            outputStream.flush();
            outputStream.write((pmDisable + "com.carrieriq.iqagent\n").getBytes());
            outputStream.flush();
            outputStream.write((pmDisable + "com.carrieriq.attrom\n").getBytes());
            outputStream.flush();
            outputStream.write((pmDisable + "com.carrieriq.attrom.service.IQService\n").getBytes());
            outputStream.flush();
            outputStream.write((pmDisable + "com.carrieriq.attrom.service.receivers.BootCompletedReceiver\n").getBytes());
            outputStream.flush();
            outputStream.write((pmDisable + "com.carrieriq.attrom.service.ui.DebugSettings\n").getBytes());
            outputStream.flush();
            outputStream.write((pmDisable + "com.carrieriq.attrom.service.ui.ShowMessage\n").getBytes());
            outputStream.flush();
            outputStream.write((pmDisable + "com.carrieriq.attrom.client.NativeClient\n").getBytes());
            outputStream.flush();
            outputStream.write((pmDisable + "com.carrieriq.attrom.client.IQClient.IQClient\n").getBytes());
            outputStream.flush();
            outputStream.write((pmDisable + "com.carrieriq.attrom.stdmetrics.survey.android.QuestionnaireLaunchActivity\n").getBytes());
            outputStream.flush();
            outputStream.write((pmDisable + "com.carrieriq.attrom.stdmetrics.survey.android.QuestionnaireActivity\n").getBytes());
            outputStream.flush();
            outputStream.write((pmDisable + "com.carrieriq.attrom.interfaces.IService\n").getBytes());
            outputStream.flush();
            outputStream.write((pmDisable + "com.carrieriq.attrom.com.carrieriq.iqagent.service.IQService\n").getBytes());
            outputStream.flush();
            outputStream.write((pmDisable + "com.carrieriq.tmobile.service.IQService\n").getBytes());
            outputStream.flush();
            outputStream.write((pmDisable + "com.carrieriq.tmobile.service.receivers.BootCompletedReceiver\n").getBytes());
            outputStream.flush();
            outputStream.write((pmDisable + "com.carrieriq.tmobile.service.ui.DebugSettings\n").getBytes());
            outputStream.flush();
            outputStream.write((pmDisable + "com.carrieriq.tmobile.service.ui.ShowMessage\n").getBytes());
            outputStream.flush();
            outputStream.write((pmDisable + "com.carrieriq.tmobile.client.NativeClient\n").getBytes());
            outputStream.flush();
            outputStream.write((pmDisable + "com.carrieriq.tmobile.client.IQClient.IQClient\n").getBytes());
            outputStream.flush();
            outputStream.write((pmDisable + "com.carrieriq.tmobile.stdmetrics.survey.android.QuestionnaireLaunchActivity\n").getBytes());
            outputStream.flush();
            outputStream.write((pmDisable + "com.carrieriq.tmobile.stdmetrics.survey.android.QuestionnaireActivity\n").getBytes());
            outputStream.flush();
            outputStream.write((pmDisable + "com.carrieriq.tmobile.interfaces.IService\n").getBytes());
            outputStream.flush();
            outputStream.write((pmDisable + "com.carrieriq.tmobile.com.carrieriq.iqagent.service.IQService\n").getBytes());
            outputStream.flush();
            // exit follows the last disable line so that the shell ends and its streams close.
            outputStream.write("exit\n".getBytes());
            outputStream.flush();
            String line;
            // Standard output is drained to its end, then standard error. Lines are trimmed and
            // joined with no separator.
            for (; ; ) {
                line = inputReader.readLine();
                if (line == null) {
                    break;
                }
                output = output + line.trim();
            }
            for (; ; ) {
                line = errorReader.readLine();
                if (line == null) {
                    break;
                }
                errors = errors + line.trim();
            }
            try {
                // The shell has closed its streams by this point. Any exception from the wait is
                // ignored.
                process.waitFor();
            }
            catch (Exception e) {
            }
            try {
                // Each stream is closed if it is non-null, and close errors are ignored.
                if (outputStream != null) {
                    outputStream.close();
                }
                if (errorStream != null) {
                    errorStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            }
            catch (Exception e) {
            }
            try {
                // destroy ends the process if it is still alive. Returning from the catch leaves
                // the method just as falling through would.
                process.destroy();
            }
            catch (Exception e) {
                return;
            }
        }
    }
}
