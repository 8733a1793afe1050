/*
 * Adapts Retrofit's untyped callback for group creation to a RequestCallback. On success the body
 * is cast to RecordRef and only its record id is passed on; on failure the RetrofitError is
 * forwarded unchanged.
 */
package com.belberio.apps.karaokey.managers.group;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.network.model.RecordRef;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CreateGroupCallback implements Callback {

    final GroupManagerImpl manager;
    final RequestCallback callback;

    CreateGroupCallback(GroupManagerImpl manager, RequestCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void success(Object o, Response response) {
        // A body of any other type throws ClassCastException here.
        handleCreateResponse((RecordRef) o, response);
    }

    public void handleCreateResponse(RecordRef recordRef, Response response) {
        String groupId =  recordRef.getRecordId();
        callback.onSuccess(groupId);
    }

    @Override
    public void failure(RetrofitError error) {
        callback.onError(error);
    }

}
