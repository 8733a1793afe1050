// Stand-in for Google Play services' PendingResult: works the result out when a callback is set
// and delivers it on the caller's looper (the main looper for a thread without one), as the
// platform delivers it after the call has returned.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class PendingResult<R extends Result> {

    private final Callable<R> work;

    public PendingResult(Callable<R> work) {
        this.work = work;
    }

    public static <R extends Result> PendingResult<R> of(final R result) {
        return new PendingResult<>(() -> result);
    }

    public void setResultCallback(final ResultCallback<? super R> callback, long time, TimeUnit unit) {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new Handler(looper).post(() -> {
            try {
                callback.onResult(work.call());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
