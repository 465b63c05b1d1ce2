/*
 * A task that completes once, with either a result or an exception. The set methods mark it
 * complete under mLock, then flush the listener queue outside the lock. addOnCompleteListener
 * enqueues first and flushes only if the task is already complete, so a listener added earlier
 * waits for the set call and one added later is delivered at once. setResult and setException fail
 * on a second completion; the try methods return false instead.
 */
package com.google.android.gms.tasks;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

final class TaskImpl<TResult> extends Task<TResult> {
    // whether a result or an exception has been set
    @GuardedBy("mLock")
    private boolean complete;
    @GuardedBy("mLock")
    private TResult result;
    @GuardedBy("mLock")
    private Exception exception;
    private final Object mLock = new Object();
    private final CompletionListenerQueue<TResult> listenerQueue = new CompletionListenerQueue<TResult>();

    /**
     * Called only while mLock is held; it fails any completion after the first.
     */
    @GuardedBy("mLock")
    private final void checkNotComplete() {
        Preconditions.checkState(!complete, "Task is already complete");
    }

    private final void flushIfComplete() {
        synchronized (mLock) {
            if (!complete) {
                return;
            }
        }
        // Flushing outside mLock keeps listener code from running while the task's lock is held.
        this.listenerQueue.flush(this);
    }

    @Override
    public final Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        // Defaults to TaskExecutors.MAIN_THREAD as the executor.
        return addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);
    }

    @Override
    public final Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        // The listener is enqueued before the completion check. If the task completes between the
        // two steps, the set call's own flush delivers it, so no listener is missed.
        this.listenerQueue.add(new ExecutorCompletionListener(executor, listener));
        flushIfComplete();
        return this;
    }

    public final void setException(Exception exception) {
        // Checked before the lock is taken, so a null exception cannot mark the task complete.
        Preconditions.checkNotNull(exception, "Exception must not be null");
        synchronized (this.mLock) {
            checkNotComplete();
            this.complete = true;
            this.exception = exception;
        }
        this.listenerQueue.flush(this);
    }

    public final void setResult(TResult tResult) {
        synchronized (this.mLock) {
            checkNotComplete();
            this.complete = true;
            this.result = tResult;
        }
        this.listenerQueue.flush(this);
    }

    /**
     * Same as setException, except that a second completion returns false instead of throwing.
     */
    public final boolean trySetException(Exception exception) {
        Preconditions.checkNotNull(exception, "Exception must not be null");
        synchronized (this.mLock) {
            if (this.complete) {
                return false;
            }
            this.complete = true;
            this.exception = exception;
        }
        this.listenerQueue.flush(this);
        return true;
    }

    /**
     * Same as setResult, except that a second completion returns false instead of failing; the
     * first stored result is kept.
     */
    public final boolean trySetResult(TResult tResult) {
        synchronized (this.mLock) {
            if (this.complete) {
                return false;
            }
            this.complete = true;
            this.result = tResult;
        }
        this.listenerQueue.flush(this);
        return true;
    }
}
