package com.google.android.gms.d;

import java.util.concurrent.Executor;

/** Stand-in for the Play services task base class that j extends. */
public abstract class b_2<TResult> {
    /** Adds a completion listener that runs on the main thread. */
    public abstract b_2<TResult> a(a_2<TResult> listener);

    /** Adds a completion listener that runs on the executor. */
    public abstract b_2<TResult> a(Executor executor, a_2<TResult> listener);
}
