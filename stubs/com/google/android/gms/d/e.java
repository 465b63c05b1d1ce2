package com.google.android.gms.d;

import java.util.concurrent.Executor;

/** Stand-in for the queued listener that runs a completion listener on an executor. */
final class e<TResult> implements g<TResult> {
    private final Executor a;
    private final a_2<TResult> b;

    e(Executor executor, a_2<TResult> listener) {
        a = executor;
        b = listener;
    }

    @Override
    public void a(final b_2<TResult> task) {
        a.execute(new Runnable() {
            @Override
            public void run() {
                b.a(task);
            }
        });
    }
}
