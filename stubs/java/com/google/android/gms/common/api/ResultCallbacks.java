// Stand-in for Google Play services' ResultCallbacks: splits a result into success and failure.
package com.google.android.gms.common.api;

public abstract class ResultCallbacks<R extends Result> implements ResultCallback<R> {

    @Override
    public final void onResult(R result) {
        if (result.getStatus().isSuccess()) {
            onSuccess(result);
        } else {
            onFailure(result.getStatus());
        }
    }

    public abstract void onSuccess(R result);

    public abstract void onFailure(Status status);
}
