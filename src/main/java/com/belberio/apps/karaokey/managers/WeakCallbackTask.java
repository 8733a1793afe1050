/*
 * Runs compute() on the AsyncTask background thread and hands its result, on the main thread, to a
 * TaskCallback held only through a WeakReference. Delivery is skipped once that callback has been
 * garbage collected or cancelled, and the offline flag is always true.
 */
package com.belberio.apps.karaokey.managers;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * Task which 'weakly' holds its TaskCallback
 *
 * @param <U> the type of result
 */
public abstract class WeakCallbackTask<U> extends AsyncTask<Void, Void, U> {

    protected WeakReference<TaskCallback<U>> callback;

    public WeakCallbackTask(WeakReference<TaskCallback<U>> callback) {
        this.callback = callback;
    }

    protected abstract U compute();

    @Override
    protected U doInBackground(Void... params) {
        return compute();
    }

    @Override
    protected void onPostExecute(U result) {
        TaskCallback<U> callback = this.callback.get();
        if (callback != null && !callback.isCancelled()) {
            callback.onResult(result, true);
        }
    }
}
