/*
 * Receives the result of fetching completed proposals and updates the activity that owns it. On
 * success it replaces the adapter's covers; on error it passes the error to the activity and
 * leaves the current rows. Both paths clear the bottom-loading and pull-to-refresh indicators.
 */
package com.belberio.apps.karaokey.v2.home.profile.records;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.v2.cover.Cover;

import java.util.List;

import retrofit.RetrofitError;

/**
 * Fills the record list of the activity with the fetched proposals.
 */
class RecordsCallback extends RequestCallback<List<Proposal>> {

    final RecordListActivity activity;

    RecordsCallback(RecordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<Proposal> proposalList) {
        activity.recordList.setIsLoadingBottomList(false);

        // Conversion goes through the activity, so null or empty results become an empty list and
        // the empty view shows.
        final List<Cover> proposals = activity.toCovers(proposalList);
        activity.adapter.setCovers(proposals);
        activity.recordList.setRefreshing(false);
    }

    @Override
    public void onError(RetrofitError error) {
        activity.recordList.setIsLoadingBottomList(false);
        activity.handleRetrofitError(error);
        activity.recordList.setRefreshing(false);
    }
}
