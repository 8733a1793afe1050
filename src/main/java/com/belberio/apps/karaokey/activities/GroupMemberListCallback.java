/*
 * Receives a loaded page of group members for GroupMemberActivity. Both outcomes clear the list's
 * bottom-loading and pull-to-refresh indicators, so neither spinner stays visible. On success the
 * members are shown first; on failure the error goes to the activity's shared Retrofit handler.
 */
package com.belberio.apps.karaokey.activities;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.models.user.BasicUser;

import java.util.List;

import retrofit.RetrofitError;

class GroupMemberListCallback extends RequestCallback<List<BasicUser>> {

    final GroupMemberActivity owner;

    GroupMemberListCallback(GroupMemberActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<BasicUser> loadedMemberList) {
        this.owner.showMembers(loadedMemberList);
        this.owner.memberList.setIsLoadingBottomList(false);
        this.owner.memberList.setRefreshing(false);
    }

    @Override
    public void onError(RetrofitError retrofitError) {
        this.owner.memberList.setIsLoadingBottomList(false);
        this.owner.memberList.setRefreshing(false);
        this.owner.handleRetrofitError(retrofitError);
    }
}
