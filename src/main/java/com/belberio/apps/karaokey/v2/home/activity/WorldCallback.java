/*
 * Retrofit callback for one page of world activities requested by loadMyActivities. It maps each
 * activity through the repository's toActivityItem and drops null results. It then stores the page
 * in worldCache under the cursor used for the request, clears isWorldLoading and notifies the
 * world listeners; a failure clears the flag and forwards the error.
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

class WorldCallback implements Callback<ActivityPage> {

    @NonNull
    final UserActivityRepository owner;

    @NonNull
    final String cacheKey;

    WorldCallback(@NonNull UserActivityRepository owner, @NonNull String cacheKey) {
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
        owner.isWorldLoading = false;
        owner.notifyWorldFailed(error);
    }

    public void handleResponse(@NonNull ActivityPage response,
                               @NonNull Response rawResponse) {
        List<ActivityItem> activities = new ArrayList<>();
        String nextPage = response.getCursor();

        List<Activity2> activitiesPage = response.getActivities();
        for (Activity2 jsonActivity : activitiesPage) {
            ActivityItem activity = owner.toActivityItem(jsonActivity);
            if (activity != null) {
                activities.add(activity);
            }
        }

        // Listeners receive the list that addPage returns, rather than only the items parsed
        // above.
        activities = owner.worldCache.addPage(cacheKey, nextPage, activities);

        // Cleared before onLoaded runs, so a listener can start another loadMyActivities from
        // inside the notification.
        owner.isWorldLoading = false;
        owner.notifyWorldLoaded(activities);
    }
}
