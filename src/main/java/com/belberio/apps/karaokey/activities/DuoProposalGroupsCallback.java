/*
 * Receives a duo proposal's group list, passes it to the activity's adapter through addGroups on
 * success, and hands the Retrofit error to the activity on failure. Both paths stop the refresh
 * indicator, so a failed load does not leave the spinner running.
 */
package com.belberio.apps.karaokey.activities;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.models.Group;

import java.util.List;

import retrofit.RetrofitError;

class DuoProposalGroupsCallback extends RequestCallback<List<Group>> {
    final DuoProposalActivity owner;

    DuoProposalGroupsCallback(DuoProposalActivity owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<Group> groups) {
        owner.adapter.addGroups(groups);
        owner.recyclerView.setRefreshing(false);
    }

    @Override
    public void onError(RetrofitError retrofitError) {
        owner.handleRetrofitError(retrofitError);
        owner.recyclerView.setRefreshing(false);
    }
}
