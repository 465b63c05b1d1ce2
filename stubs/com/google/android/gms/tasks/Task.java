package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

/** Stand-in for the Play services task base class that TaskImpl extends. */
public abstract class Task<TResult> {
    /** Adds a completion listener that runs on the main thread. */
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    /** Adds a completion listener that runs on the executor. */
    public abstract Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener);
}
