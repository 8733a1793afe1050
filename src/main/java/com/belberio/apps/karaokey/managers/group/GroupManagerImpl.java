/*
 * Serves group requests from two in-memory caches before falling back to the REST service:
 * groupCache is keyed by group id, and proposalCache holds one PagedList per proposal id. Network
 * responses arrive through this package's callback classes, which write back into these caches
 * through the package-visible groupCache field and cacheGroups before notifying the caller.
 * Results can therefore arrive synchronously from cache or later from a network callback.
 */
package com.belberio.apps.karaokey.managers.group;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.models.Group;
import com.belberio.apps.karaokey.network.GroupApiService;
import com.belberio.apps.karaokey.network.request.SlotMaskRequest;
import com.belberio.apps.karaokey.helpers.cache.PagedList;
import com.belberio.apps.karaokey.helpers.cache.TimedLruCache;
import com.belberio.apps.karaokey.v2.util.Preconditions;

import java.util.List;

class GroupManagerImpl implements GroupManager {

    private static final String TAG = GroupManagerImpl.class.getName();

    private GroupApiService groupApiService;

    /**
     * Package-visible so that GetGroupCallback can store fetched groups, keyed by group id.
     */
    TimedLruCache<String, Group> groupCache;
    private TimedLruCache<String, PagedList<Group>> proposalCache;

    public GroupManagerImpl(GroupApiService groupApiService) {
        this.groupApiService = groupApiService;

        initCaches();
    }

    private void initCaches() {
        groupCache      = new TimedLruCache<>(200);
        proposalCache   = new TimedLruCache<>(20);
    }

    @Override
    public void clearCache() {
        groupCache.evictAll();
        proposalCache.evictAll();
    }

    @Override
    public void createGroup(String proposalId, int slotMask, RequestCallback<String> callback) {
        Preconditions.checkNotNull(proposalId);
        Preconditions.checkNotNull(callback);

        SlotMaskRequest slotMaskRequest = new SlotMaskRequest(slotMask);
        groupApiService.createGroup(proposalId, slotMaskRequest, new CreateGroupCallback(this, callback));
    }

    @Override
    public void getGroup(String proposalId, String groupId, RequestCallback<Group> callback) {
        Preconditions.checkNotNull(proposalId);
        Preconditions.checkNotNull(groupId);
        Preconditions.checkNotNull(callback);

        // A cache hit calls onSuccess at once on the calling thread; a miss defers the result to
        // GetGroupCallback.
        Group cachedGroup = groupCache.get(groupId);
        if (cachedGroup == null) {
            groupApiService.getGroupById(proposalId, groupId, new GetGroupCallback(this, groupId, callback));
        } else {
            callback.onSuccess(cachedGroup);
        }
    }

    @Override
    public void getGroupsByProposal(String proposalId, Integer limit, RequestCallback<List<Group>> callback) {
        Preconditions.checkNotNull(proposalId);
        Preconditions.checkNotNull(callback);

        PagedList<Group> cacheEntry = proposalCache.get(proposalId);
        // The empty PagedList is stored before the request, so GroupsByProposalCallback appends
        // pages to the same object that later calls find in the cache.
        if (cacheEntry == null) {
            cacheEntry = new PagedList<>();
            proposalCache.put(proposalId, cacheEntry);
        }

        // Once the list reports no more pages, the cached items are returned without any request.
        if (!cacheEntry.hasMore()) {
            List<Group> cachedGroups = cacheEntry.getItems();
            callback.onSuccess(cachedGroups);
            return;
        }

        // While pages remain, each call fetches the next page from the stored cursor. The limit
        // may be null and is passed through as is.
        String cursor = cacheEntry.getCursor();
        GroupsByProposalCallback callbackAdapter = new GroupsByProposalCallback(this, cacheEntry, cursor, callback);
        groupApiService.getGroupsByProposalId(proposalId, cursor, limit, callbackAdapter);
    }

    final void cacheGroups(List<Group> groups) {
        if (groups == null || groups.isEmpty()) return;

        // Each group is put under its own uuid while this thread holds the cache's monitor.
        synchronized (groupCache) {
            for (int i = 0; i < groups.size(); i++) {
                Group group = groups.get(i);
                groupCache.put(group.getUuid(), group);
            }
        }
    }
}
