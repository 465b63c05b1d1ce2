package com.google.android.gms.common.util;

import java.io.Closeable;
import java.io.IOException;

/** Stand-in for the Play services I/O helper that the code in src/main/java calls. */
public final class IOUtils {
    /** Closes quietly: a null is skipped and an IOException ignored. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
