package com.google.android.gms.d;

/** Stand-in for the listener type that h queues until its task completes. */
interface g<TResult> {
    void a(b_2<TResult> task);
}
