/*
 * Completes a single-group fetch started by GroupManagerImpl.getGroup: it maps the response DTO to
 * a Group and forwards errors unchanged.
 */
package com.belberio.apps.karaokey.managers.group;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.mappers.GroupMapper;
import com.belberio.apps.karaokey.models.Group;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class GetGroupCallback implements Callback {

    final GroupManagerImpl manager;
    final String groupId;
    final RequestCallback callback;

    GetGroupCallback(GroupManagerImpl manager, String groupId, RequestCallback callback) {
        this.manager = manager;
        this.groupId = groupId;
        this.callback = callback;
    }

    @Override
    public void success(Object o, Response response) {
        handleGroupResponse((com.belberio.apps.karaokey.network.model.Group2) o, response);
    }

    public void handleGroupResponse(com.belberio.apps.karaokey.network.model.Group2 groupDto, Response response) {
        Group group = GroupMapper.toGroup(groupDto);
        // The group is cached under the requested id before the caller is notified, so a later
        // getGroup for the same id is answered from groupCache without a request.
        manager.groupCache.put(groupId, group);
        callback.onSuccess(group);
    }

    @Override
    public void failure(RetrofitError error) {
        callback.onError(error);
    }

}
