package com.belberio.apps.karaokey.managers;

import retrofit.RetrofitError;

/**
 * Both hooks do nothing by default. finished is set only by markFinished and never reset.
 */
public class RequestCallback<E> {
    private boolean finished;

    public void onSuccess(E object) {
        //To be overridden by children classes
    }

    public void onError(RetrofitError error) {
        //To be overridden by children classes
    }

    public void markFinished() {
        this.finished = true;
    }

    public boolean isFinished() {
        return finished;
    }
}
