/*
 * GroupManager that ignores every call: nothing is requested or cached. The supplied callbacks are
 * never invoked, so callers receive neither onSuccess nor onError.
 */
package com.belberio.apps.karaokey.managers.group;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.models.Group;

import java.util.List;

public class NoOpGroupManager implements GroupManager {

    @Override
    public void createGroup(String proposalId, int slotMask, RequestCallback<String> callback) {
        // no op
    }

    @Override
    public void getGroup(String proposalId, String groupId, RequestCallback<Group> callback) {
        // no op
    }

    @Override
    public void getGroupsByProposal(String proposalId, Integer limit, RequestCallback<List<Group>> callback) {
        // no op
    }

    @Override
    public void clearCache() {
        // no op
    }

}
