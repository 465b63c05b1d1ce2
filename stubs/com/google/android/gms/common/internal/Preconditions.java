package com.google.android.gms.common.internal;

/** Stand-in for the Play services precondition checks that the code in src/main/java calls. */
public final class Preconditions {
    /** Throws IllegalStateException with the message when the expression is false. */
    public static void checkState(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    /** Throws NullPointerException with the message when the reference is null; else returns it. */
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
