package com.google.android.gms.d;

/** Stand-in for the Play services task completion listener. */
public interface a_2<TResult> {
    void a(b_2<TResult> task);
}
