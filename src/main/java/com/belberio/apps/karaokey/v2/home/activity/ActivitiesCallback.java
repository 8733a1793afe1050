/*
 * Reports the result of an activities load: the loaded items, or the Retrofit error on failure.
 */
package com.belberio.apps.karaokey.v2.home.activity;

import java.util.List;

import retrofit.RetrofitError;

public interface ActivitiesCallback {
    void onActivitiesLoaded(List<ActivityItem> items);

    void onLoadError(RetrofitError error);
}
