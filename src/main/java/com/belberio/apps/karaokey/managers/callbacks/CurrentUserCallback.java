package com.belberio.apps.karaokey.managers.callbacks;

import com.belberio.apps.karaokey.models.user.BasicUser;

import retrofit.RetrofitError;

/**
 * fetchCurrentUser delivers a cached current user synchronously and never checks isDone. Only the
 * asynchronous response path can honour the flag.
 */
public class CurrentUserCallback {

    private boolean done;

    /**
     * Handler that is notified when the current user is loaded, either from the memory cache or from
     * the server.
     * @param user the user
     */
    public void onUserLoaded(BasicUser user) {}

    /**
     * Handler that is notified when the request to fetch the given user has failed on the server.
     * @param error the error of the request
     */
    public void onFailure(RetrofitError error) {}

    /**
     * Mark the callback as done.
     */
    public void setDone() {
        done = true;
    }

    /**
     * Returns true if {@link #setDone()} has already been called, false otherwise.
     * @return true if {@link #setDone()} has already been called, false otherwise
     */
    public boolean isDone() {
        return done;
    }
}
