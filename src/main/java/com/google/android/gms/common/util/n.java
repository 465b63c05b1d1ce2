package com.google.android.gms.common.util;

import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.annotation.Nullable;

public class n {
    private static String a = null;
    private static int b = 0;

    /**
     * Returns null when the command line can't be read. A null result is not cached, so the next
     * call tries again.
     */
    @Nullable
    public static String a() {
        if (a == null) {
            String moduleName = a(b());
            if (moduleName == null) {
                return null;
            }
            a = moduleName;
        }
        return a;
    }

    private static BufferedReader a(String filePath) throws IOException {

        // Reading /proc is disk I/O, so the StrictMode check is relaxed only while the reader is
        // opened and then restored.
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
    private static String a(int pid) {
        String str = null;
        // A pid of 0 or below reads nothing and returns null.
        if (pid > 0) {
            BufferedReader fileReader = null;
            try {
                fileReader = a(new StringBuilder(25).append("/proc/").append(pid).append("/cmdline").toString());
                // cmdline separates its arguments with NUL characters, and readLine does not split
                // on them, so the whole string is trimmed.
                str = fileReader.readLine().trim();
            } catch (IOException e) {
                return str;
            } finally {
                j.a(fileReader);
            }
        }
        return str;
    }

    private static int b() {
        // 0 means not fetched yet, because a real pid is always positive.
        if (b == 0) {
            b = android.os.Process.myPid();
        }
        return b;
    }
}
