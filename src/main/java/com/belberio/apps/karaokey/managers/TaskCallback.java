package com.belberio.apps.karaokey.managers;

/**
 * Callback used to retrieve the result of tasks
 *
 * @param <U> the type of result
 */
public abstract class TaskCallback<U> {
    private boolean cancelled = false;

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Cancelling only stops delivery by WeakCallbackTask. The background computation keeps
     * running.
     */
    public void cancel() {
        cancelled = true;
    }

    public abstract void onResult(U result, boolean offline);
}
