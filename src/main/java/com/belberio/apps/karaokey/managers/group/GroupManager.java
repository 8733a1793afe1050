package com.belberio.apps.karaokey.managers.group;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.models.Group;

import java.util.List;

/**
 * Asynchronous access to the groups of a proposal. Results come back through the callback, not as
 * return values.
 */
public interface GroupManager {

    /**
     * Create a group.
     * @param proposalId    The identifier of the proposal where to create a group.
     * @param slotMask      The slot mask of the group.
     * @param callback      A callback on which the result will be dispatched.
     */
    void createGroup(String proposalId, int slotMask, RequestCallback<String> callback);

    /**
     * Get a group.
     * @param proposalId    The identifier of the proposal which contains the group.
     * @param groupId       The identifier of the group.
     * @param callback      A callback on which the result will be dispatched.
     */
    void getGroup(String proposalId, String groupId, RequestCallback<Group> callback);

    /**
     * Get all groups of a proposal.
     * @param proposalId    The identifier of the proposal from where to get groups.
     * @param limit         The limit of groups.
     * @param callback      A callback on which the result will be dispatched.
     */
    void getGroupsByProposal(String proposalId, Integer limit, RequestCallback<List<Group>> callback);

    /**
     * Clear groups cache.
     */
    void clearCache();

}
