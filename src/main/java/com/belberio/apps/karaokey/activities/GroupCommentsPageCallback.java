/*
 * Delivers a page of group comments. On success and on error alike, it first switches off both the
 * bottom-of-list loader and the refresh indicator. It then gives the comments to the adapter's
 * setComments or hands the error to the activity.
 */
package com.belberio.apps.karaokey.activities;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.models.Comment;

import java.util.List;

import retrofit.RetrofitError;

class GroupCommentsPageCallback extends RequestCallback<List<Comment>> {
    final GroupActivity owner;

    GroupCommentsPageCallback(GroupActivity owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<Comment> comments) {
        owner.recyclerView.setIsLoadingBottomList(false);
        owner.recyclerView.setRefreshing(false);
        owner.adapter.setComments(comments);
    }

    @Override
    public void onError(RetrofitError retrofitError) {
        owner.recyclerView.setIsLoadingBottomList(false);
        owner.recyclerView.setRefreshing(false);
        owner.handleRetrofitError(retrofitError);
    }
}
