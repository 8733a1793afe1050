/*
 * Completes one page request from GroupManagerImpl.getGroupsByProposal. It maps the page's DTOs to
 * Groups, records the page in the proposal's PagedList, copies the resulting groups into the
 * manager's group cache, and then passes them to the caller. Errors go straight to the caller
 * without touching either cache.
 */
package com.belberio.apps.karaokey.managers.group;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.mappers.GroupMapper;
import com.belberio.apps.karaokey.models.Group;
import com.belberio.apps.karaokey.network.model.GroupPage;
import com.belberio.apps.karaokey.helpers.cache.PagedList;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class GroupsByProposalCallback implements Callback {

    final GroupManagerImpl manager;
    final PagedList cacheEntry;
    /**
     * The cursor the request was sent with, kept so that addPage receives it along with the next
     * cursor from the response.
     */
    final String requestCursor;
    final RequestCallback callback;

    GroupsByProposalCallback(
            GroupManagerImpl manager,
            PagedList cacheEntry,
            String requestCursor,
            RequestCallback callback) {
        this.manager = manager;
        this.cacheEntry = cacheEntry;
        this.requestCursor = requestCursor;
        this.callback = callback;
    }

    @Override
    public void success(Object o, Response response) {
        handleGroupsResponse((GroupPage) o, response);
    }

    public void handleGroupsResponse(GroupPage groupPageDto, Response response) {
        List<Group> groups = new ArrayList<>();
        String cursor = groupPageDto.getCursor();

        for (com.belberio.apps.karaokey.network.model.Group2 groupDto : groupPageDto.getGroups()) {
            groups.add(GroupMapper.toGroup(groupDto));
        }

        // The list returned by addPage, not the freshly mapped page, is what gets cached and
        // delivered.
        groups = cacheEntry.addPage(requestCursor, cursor, groups);
        manager.cacheGroups(groups);
        callback.onSuccess(groups);
    }

    @Override
    public void failure(RetrofitError error) {
        callback.onError(error);
    }

}
