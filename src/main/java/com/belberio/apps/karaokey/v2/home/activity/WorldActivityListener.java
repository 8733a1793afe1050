/*
 * Receives the world activity list, from the cache or the network, or a request error.
 */
package com.belberio.apps.karaokey.v2.home.activity;

import java.util.List;

import retrofit.RetrofitError;

public interface WorldActivityListener {
    void onLoaded(List<ActivityItem> activities);

    void onFailed(RetrofitError error);
}
