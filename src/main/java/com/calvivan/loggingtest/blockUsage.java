package com.calvivan.loggingtest;

import java.io.IOException;

/**
 * Blocks and unblocks the usage logs that LogScanTask reports (usagestats, appusagestats), in one
 * root shell session each.
 */
final class blockUsage {

    private static String[] usageDirs() {
        String system = installedApps.dataDir.getParent() + "/system/";
        return new String[] { system + "usagestats", system + "appusagestats" };
    }

    /** Deletes the usage logs and makes their folders unwritable. */
    static void clearUsageAndLogs() throws IOException {
        String busybox = main.binDir + main.binName;
        StringBuilder commands = new StringBuilder();
        for (String dir : usageDirs()) {
            commands.append(busybox + " rm -rf " + dir + "/*\n" + busybox + " chmod a-w " + dir + "\n");
        }
        LoggerRemover.runAsRoot(commands.toString());
    }

    /** Gives the usage log folders their write permission back. */
    static void restoreUsageLogs() throws IOException {
        String busybox = main.binDir + main.binName;
        StringBuilder commands = new StringBuilder();
        for (String dir : usageDirs()) {
            commands.append(busybox + " chmod u+w " + dir + "\n");
        }
        LoggerRemover.runAsRoot(commands.toString());
    }
}
