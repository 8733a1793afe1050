package com.belberio.apps.karaokey.managers.callbacks;

import retrofit.RetrofitError;

/**
 * Base callback for follow and unfollow requests. The handlers do nothing by default, so callers
 * override only the ones they need. The completed flag lets a caller stop later notifications.
 */
public class FollowCallback {

    private boolean completed;

    /**
     * Handler that is notified when the follow or unfollow request has succeeded on the server.
     * @param userId the uuid of the followed or unfollowed user
     */
    public void onSuccess(String userId, int nbFollowing) {}


    /**
     * Handler that is notified when the follow or unfollow request has failed on the server.
     * @param userId the uuid of the user of the request
     * @param error the error of the request
     */
    public void onFailure(String userId, RetrofitError error) {}

    /**
     * Returns true if the callback has been marked as completed, false otherwise.
     * @return true if the callback has been marked as completed, false otherwise
     */
    public boolean isCompleted() {
        return completed;
    }

    /**
     * Mark the callback as completed. A completed callback is no longer notified of
     * {@link #onFailure(String, RetrofitError)} or {@link #onSuccess(String, int)}.
     */
    public void setCompleted() {
        // The flag is one-way; no method resets it. Response handlers check it before calling
        // back.
        this.completed = true;
    }
}
