package com.calvivan.loggingtest;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Removes the known loggers: the HTC logger files and the contents of the log folders that
 * LogScanTask reports, in one root shell session.
 */
final class LoggerRemover {
    static File logDirs[] = { filetools.kindleFilesDir, filetools.amazonDcpFilesDir, filetools.dcpUploadCacheDir,
            filetools.anrDir, filetools.tombstonesDir, filetools.dontpanicDir, filetools.htcProfileDir,
            filetools.htcBugReportDir, filetools.recoveryDir, filetools.wimaxLogDir, filetools.throttleDir,
            filetools.devlogDir, filetools.dropboxSystemDir, filetools.dropboxDir };

    static void removeLoggers() throws IOException {
        // Every deletion runs through the donator busybox at binDir + binName, as SQLiteCheck's do.
        String busybox = main.binDir + main.binName;
        StringBuilder commands = new StringBuilder(busybox + " mount -o rw,remount /system\n");
        for (File file : filetools.htcLogFiles) {
            commands.append(busybox + " rm -rf " + file + "\n");
        }
        for (File dir : logDirs) {
            commands.append(busybox + " rm -rf " + dir + "/*\n");
        }
        runAsRoot(commands.toString());
    }

    /**
     * Sends the commands to one root shell and waits for it to end. Throws when the root shell
     * can't be had.
     */
    static String runAsRoot(String commands) throws IOException {
        Process process = Runtime.getRuntime().exec("su");
        OutputStream outputStream = process.getOutputStream();
        outputStream.write((commands + "exit\n").getBytes());
        outputStream.flush();
        BufferedReader inputReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 8192);
        StringBuilder output = new StringBuilder();
        for (String line; (line = inputReader.readLine()) != null; ) {
            output.append(line.trim());
        }
        try {
            process.waitFor();
        }
        catch (Exception e) {
        }
        process.destroy();
        return output.toString();
    }
}
