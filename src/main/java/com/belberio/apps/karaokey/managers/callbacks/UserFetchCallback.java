package com.belberio.apps.karaokey.managers.callbacks;

import com.belberio.apps.karaokey.models.user.BasicUser;

import retrofit.RetrofitError;

/**
 * The done check covers only the server response. fetchUser delivers a cached user synchronously,
 * whatever the flag says.
 */
public class UserFetchCallback {

    private boolean done;

    /**
     * Handler that is notified when the given user is loaded, either from the memory cache or from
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
     * Mark the callback as done. A done callback is no longer notified of
     * {@link #onFailure(RetrofitError)} or {@link #onUserLoaded(BasicUser)} by the server response.
     */
    public void setDone() {
        // The flag is one-way; there is no reset.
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
