package com.google.android.gms.d;

import com.google.android.gms.common.internal.z;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

final class j<TResult> extends b_2<TResult> {
    // whether a result or an exception has been set
    @GuardedBy("mLock")
    private boolean c;
    @GuardedBy("mLock")
    private TResult d_3;
    @GuardedBy("mLock")
    private Exception e;
    private final Object a = new Object();
    private final h<TResult> b = new h<TResult>();

    @GuardedBy("mLock")
    private final void a() {
        z.a(!c, "Task is already complete");
    }

    /**
     * Flushes listeners only after completion. Listeners added earlier stay queued until the
     * result is set.
     */
    private final void b() {
        synchronized (a) {
            if (!c) {
                return;
            }
        }
        this.b.a(this);
    }

    @Override
    public final b_2<TResult> a(a_2<TResult> listener) {
        return a(d.a, listener);
    }

    @Override
    public final b_2<TResult> a(Executor executor, a_2<TResult> listener) {
        this.b.a(new e(executor, listener));
        b();
        return this;
    }

    /**
     * Throws if the task is already complete. Listeners run after the lock is released.
     */
    public final void a(Exception exception) {
        z.a(exception, "Exception must not be null");
        synchronized (this.a) {
            a();
            this.c = true;
            this.e = exception;
        }
        this.b.a(this);
    }

    public final void a(TResult tResult) {
        synchronized (this.a) {
            a();
            this.c = true;
            this.d_3 = tResult;
        }
        this.b.a(this);
    }

    /**
     * Same as a(Exception), except that a second completion returns false instead of throwing.
     */
    public final boolean b(Exception exception) {
        z.a(exception, "Exception must not be null");
        synchronized (this.a) {
            if (this.c) {
                return false;
            }
            this.c = true;
            this.e = exception;
        }
        this.b.a(this);
        return true;
    }

    /**
     * The first completion wins, and later calls return false and leave the stored result
     * unchanged.
     */
    public final boolean b(TResult tResult) {
        synchronized (this.a) {
            if (this.c) {
                return false;
            }
            this.c = true;
            this.d_3 = tResult;
        }
        this.b.a(this);
        return true;
    }
}
