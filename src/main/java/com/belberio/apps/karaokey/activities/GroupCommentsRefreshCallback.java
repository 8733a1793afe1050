/*
 * Handles the comments fetched when the group page is refreshed. Its steps are the same as
 * GroupCommentsPageCallback: clear the bottom loader and the refresh indicator, then update the
 * adapter or hand the error to the activity.
 */
package com.belberio.apps.karaokey.activities;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.models.Comment;

import java.util.List;

import retrofit.RetrofitError;

class GroupCommentsRefreshCallback extends RequestCallback<List<Comment>> {
    final GroupActivity owner;

    GroupCommentsRefreshCallback(GroupActivity owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<Comment> comments) {
        // Both indicators are reset before the adapter changes, so neither a success nor a failure
        // leaves a loading spinner running.
        owner.recyclerView.setIsLoadingBottomList(false);
        owner.recyclerView.setRefreshing(false);
        // setComments receives the whole fetched list as returned.
        owner.adapter.setComments(comments);
    }

    @Override
    public void onError(RetrofitError retrofitError) {
        owner.recyclerView.setIsLoadingBottomList(false);
        owner.recyclerView.setRefreshing(false);
        owner.handleRetrofitError(retrofitError);
    }
}
