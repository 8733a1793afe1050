/*
 * Retrofit callback for one page of followed-user activities requested by
 * UserActivityRepository.loadFollowedActivities. On success it maps each activity with the
 * repository's toActivityItem, stores the page in followingsCache under the cursor it was
 * requested with, clears isFollowingsLoading and notifies the followings listeners. On failure it
 * clears the flag and reports the error.
 */
package com.belberio.apps.karaokey.v2.home.activity;

import android.support.annotation.NonNull;

import com.belberio.apps.karaokey.network.model.Activity2;
import com.belberio.apps.karaokey.network.model.ActivityPage;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class FollowingsCallback implements Callback<ActivityPage> {

    @NonNull
    final UserActivityRepository owner;

    /**
     * The cursor the page was requested with; addPage files the response under it.
     */
    @NonNull
    final String cacheKey;

    FollowingsCallback(@NonNull UserActivityRepository owner, @NonNull String cacheKey) {
        this.owner = owner;
        this.cacheKey = cacheKey;
    }

    @Override
    public void success(@NonNull ActivityPage activityPage,
                        @NonNull Response response) {
        handleResponse(activityPage, response);
    }

    @Override
    public void failure(@NonNull RetrofitError error) {
        // The flag is cleared before listeners are notified, so a listener may start the next load.
        owner.isFollowingsLoading = false;
        owner.notifyFollowingsFailed(error);
    }

    public void handleResponse(@NonNull ActivityPage response,
                               @NonNull Response rawResponse) {
        List<ActivityItem> activities = new ArrayList<>();
        String nextPage = response.getCursor();

        List<Activity2> activitiesPage = response.getActivities();
        for (Activity2 jsonActivity : activitiesPage) {
            // Activities that toActivityItem maps to null are dropped, for example those whose
            // karaoke is not in the catalog, so a page can yield fewer items than the server sent.
            ActivityItem activity = owner.toActivityItem(jsonActivity);
            if (activity != null) {
                activities.add(activity);
            }
        }

        // Listeners receive the list that addPage returns, not only the page parsed above.
        activities = owner.followingsCache.addPage(cacheKey, nextPage, activities);

        // Cleared before notification, for the same reason as in failure().
        owner.isFollowingsLoading = false;
        owner.notifyFollowingsLoaded(activities);
    }

}
