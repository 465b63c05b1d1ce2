/*
 * Holds completion listeners in first-in, first-out order and delivers each one once to a task.
 * add enqueues under the lock, creating the queue on first use, and flush drains it. Only one
 * caller drains at a time: the flushing flag makes a flush that overlaps a running drain return at
 * once. Listeners added during a drain are picked up by the running loop.
 */
package com.google.android.gms.tasks;

import java.util.ArrayDeque;
import java.util.Queue;

import javax.annotation.concurrent.GuardedBy;

final class CompletionListenerQueue<TResult> {
    @GuardedBy("mLock")
    private Queue<CompletionListener<TResult>> queue;
    // true while listeners are being delivered
    @GuardedBy("mLock")
    private boolean flushing;
    private final Object mLock = new Object();
    public final void flush(Task<TResult> task) {
        synchronized (mLock) {
            // A null queue means no listener was ever added, so there is nothing to deliver.
            if (queue == null || flushing) {
                return;
            }
            flushing = true;
        }
        while (true) {
            CompletionListener<TResult> listener;
            synchronized (mLock) {
                listener = queue.poll();
                if (listener == null) {
                    flushing = false;
                    break;
                }
            }
            // Called outside the lock, so other threads can add listeners while this listener
            // runs.
            listener.onComplete(task);
        }
    }
    public final void add(CompletionListener<TResult> listener) {
        synchronized (mLock) {
            if (queue == null) {
                queue = new ArrayDeque<CompletionListener<TResult>>();
            }
            queue.add(listener);
        }
    }
}
