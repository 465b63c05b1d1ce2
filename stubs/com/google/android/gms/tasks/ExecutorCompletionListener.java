package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

/** Stand-in for the queued listener that runs a completion listener on an executor. */
final class ExecutorCompletionListener<TResult> implements CompletionListener<TResult> {
    private final Executor executor;
    private final OnCompleteListener<TResult> listener;

    ExecutorCompletionListener(Executor executor, OnCompleteListener<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(final Task<TResult> task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(task);
            }
        });
    }
}
