package com.google.android.gms.tasks;

/** Stand-in for the listener type that CompletionListenerQueue queues until its task completes. */
interface CompletionListener<TResult> {
    void onComplete(Task<TResult> task);
}
