package com.google.android.gms.d;

import java.util.ArrayDeque;
import java.util.Queue;

import javax.annotation.concurrent.GuardedBy;

final class h<TResult> {
    @GuardedBy("mLock")
    private Queue<g<TResult>> b;
    // true while listeners are being delivered
    @GuardedBy("mLock")
    private boolean c;
    private final Object a = new Object();
    /**
     * Only one thread drains the queue at a time. A caller that arrives during a drain returns at
     * once, and its listeners are picked up by the running loop.
     */
    public final void a(b_2<TResult> task) {
        synchronized (a) {
            if (b == null || c) {
                return;
            }
            c = true;
        }
        while (true) {
            g<TResult> listener;
            synchronized (a) {
                listener = b.poll();
                if (listener == null) {
                    c = false;
                    break;
                }
            }
            // The listener is called outside the lock so that it can add more listeners without
            // deadlocking.
            listener.a(task);
        }
    }
    public final void a(g<TResult> listener) {
        synchronized (a) {
            if (b == null) {
                b = new ArrayDeque<g<TResult>>();
            }
            b.add(listener);
        }
    }
}
