/*
 * Finds the current process name by reading /proc/<pid>/cmdline. After the first success the pid
 * and the name are cached in static fields. A failed read returns null and is not cached, so the
 * next call reads the file again.
 */
package com.google.android.gms.common.util;

import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.annotation.Nullable;

public class ProcessUtils {
    private static String myProcessName = null;
    private static int myPid = 0;

    @Nullable
    public static String getMyProcessName() {
        if (myProcessName == null) {
            String moduleName = getProcessName(getMyPid());
            if (moduleName == null) {
                return null;
            }
            myProcessName = moduleName;
        }
        return myProcessName;
    }

    private static BufferedReader openReader(String filePath) throws IOException {

        // allowThreadDiskReads relaxes StrictMode for this thread and returns the previous policy;
        // the finally block restores it even if the open throws.
        StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskReads();
        BufferedReader bufferedReader;
        try {
            bufferedReader = new BufferedReader(new FileReader(filePath));
        } finally {
            StrictMode.setThreadPolicy(threadPolicy);
        }
        return bufferedReader;
    }

    @Nullable
    private static String getProcessName(int pid) {
        String str = null;
        // A pid of 0 or below skips the read and returns null.
        if (pid > 0) {
            BufferedReader fileReader = null;
            try {
                fileReader = openReader(new StringBuilder(25).append("/proc/").append(pid).append("/cmdline").toString());
                // For pid 1234 the path is "/proc/1234/cmdline". trim removes every leading and
                // trailing char up to U+0020, which includes the trailing NUL separators.
                str = fileReader.readLine().trim();
            } catch (IOException e) {
                return str;
            } finally {
                IOUtils.closeQuietly(fileReader);
            }
        }
        return str;
    }

    private static int getMyPid() {
        // 0 means not fetched yet, since a real pid is positive.
        if (myPid == 0) {
            myPid = android.os.Process.myPid();
        }
        return myPid;
    }
}
