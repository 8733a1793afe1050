/*
 * Keeps two paged activity feeds, followings and world, each with its own PagedList cache, loading
 * flag and listener list. A load call serves the cache, starts a Retrofit request, or, for
 * followings, both. The request's FollowingsCallback or WorldCallback adds the page to the cache
 * through the package-visible fields, clears the flag and notifies listeners. A load call made
 * while its flag is set does nothing, so at most one request per feed is pending. Both callbacks
 * use toActivityItem to turn server activities into list items.
 */
package com.belberio.apps.karaokey.v2.home.activity;

import android.app.Application;
import android.support.annotation.Nullable;

import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.models.Karaoke;
import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.network.UserActivityApiService;
import com.belberio.apps.karaokey.network.model.Activity2;
import com.belberio.apps.karaokey.network.model.Proposal2;
import com.belberio.apps.karaokey.util.ProposalStates;
import com.belberio.apps.karaokey.helpers.cache.PagedList;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;

import static com.belberio.apps.karaokey.v2.util.Preconditions.checkNotNull;

class UserActivityRepository implements ActivitiesLoader {

    /**
     * Looks up the Karaoke for each proposal's track id; a proposal whose track is not found
     * produces no item.
     */
    private final KaraokeCatalog karaokeManager;

    /**
     * Package-visible so the callbacks can add pages to the caches and reset the flags directly.
     */
    @SuppressWarnings("WeakerAccess")
    final PagedList<ActivityItem> followingsCache = new PagedList<>();

    @SuppressWarnings("WeakerAccess")
    final PagedList<ActivityItem> worldCache = new PagedList<>();

    /**
     * Set from the start of a load until its callback runs or the cached answer is delivered;
     * while it is set, load calls return without notifying anyone.
     */
    @SuppressWarnings("WeakerAccess")
    boolean isWorldLoading = false;

    @SuppressWarnings("WeakerAccess")
    boolean isFollowingsLoading = false;

    private final List<ActivitiesCallback> followingsListeners = new ArrayList<>();

    private final List<WorldActivityListener> worldListeners = new ArrayList<>();

    private UserActivityApiService apiService;

    /**
     * The Application must be a MyApp: it is cast to reach the app component, which injects this
     * repository's members.
     */
    public UserActivityRepository(UserActivityApiService apiService,
                                  Application application,
                                  KaraokeCatalog karaokeManager) {
        checkNotNull(apiService);
        checkNotNull(application);
        checkNotNull(karaokeManager);

        this.karaokeManager = karaokeManager;
        this.apiService = apiService;

        ((MyApp) application).getAppComponent().inject(this);
    }

    /**
     * Empties only the followings cache, so the next loadFollowedActivities has no cached items to
     * deliver first.
     */
    @Override
    public void refresh() {
        followingsCache.clear();
    }

    /**
     * Empties only the world cache; isWorldLoading is left unchanged.
     */
    @Override
    public void cancel() {
        worldCache.clear();
    }

    /**
     * Example: with 20 cached items, no forced refresh and a next page to come, listeners get the
     * 20 items at once, the next page is requested, and the flag stays set until its callback
     * runs. With forceRefresh or an empty cache and no more pages, the branch below delivers the
     * cache, which may be empty or null, and clears the flag.
     */
    @Override
    public void loadFollowedActivities(@Nullable Integer pageSize, boolean forceRefresh) {
        if (isFollowingsLoading == false) {
            isFollowingsLoading = true;

            List<ActivityItem> cache = followingsCache.getItems();
            // With cached items and no forced refresh, listeners get the cache at once. The flag
            // stays set while a request for the next page below is pending.
            if (!forceRefresh && cache != null && !cache.isEmpty()) {
                notifyFollowingsLoaded(cache);
                if (!followingsCache.hasMore()) {
                    isFollowingsLoading = false;
                }
            }

            // The next page is requested even when the cached items were delivered, while the
            // cache has one to come; past the last page the cache is the whole list.
            if (followingsCache.hasMore()) {
                String nextPage = followingsCache.getCursor();
                Callback callback = new FollowingsCallback(UserActivityRepository.this, nextPage);

                apiService.getFollowingsActivities(nextPage, pageSize, callback);
            } else if (isFollowingsLoading) {
                notifyFollowingsLoaded(cache);
                isFollowingsLoading = false;
            }
        }
    }

    @Override
    public void loadMyActivities(@Nullable Integer pageSize, boolean forceRefresh) {
        if (isWorldLoading == false) {
            isWorldLoading = true;

            List<ActivityItem> cache = worldCache.getItems();
            // A request goes out only when the refresh is forced or the cache is empty, and a next
            // page exists. Otherwise listeners get the cache, possibly null or empty, and the flag
            // is cleared at once. Example: 10 cached items without forceRefresh yield those 10
            // items and no request.
            if ((forceRefresh || (cache == null || cache.isEmpty())) && worldCache.hasMore()) {
                String nextPage = worldCache.getCursor();
                Callback callback = new WorldCallback(UserActivityRepository.this, nextPage);

                apiService.getWorldActivities(nextPage, pageSize, callback);

            } else {
                notifyWorldLoaded(cache);
                isWorldLoading = false;
            }
        }
    }

    /**
     * A null callback or one already registered is refused, and the method returns false.
     */
    @Override
    public boolean addCallback(ActivitiesCallback callback) {
        synchronized (followingsListeners) {
            if (callback != null && !followingsListeners.contains(callback)) {
                followingsListeners.add(callback);
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean removeCallback(ActivitiesCallback callback) {
        synchronized (followingsListeners) {
            return followingsListeners.remove(callback);
        }
    }

    @Override
    public boolean addSongbookCallback(WorldActivityListener callback) {
        synchronized (worldListeners) {
            if (callback != null && !worldListeners.contains(callback)) {
                worldListeners.add(callback);
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean removeSongbookCallback(WorldActivityListener callback) {
        synchronized (worldListeners) {
            return worldListeners.remove(callback);
        }
    }

    /**
     * Calls listeners in registration order while holding the list's lock, so callbacks added or
     * removed from another thread wait until every listener has run.
     */
    @SuppressWarnings("WeakerAccess")
    void notifyFollowingsLoaded(List<ActivityItem> activities) {
        synchronized (followingsListeners) {
            int size = followingsListeners.size();
            for (int i = 0; i < size; i++) {
                followingsListeners.get(i).onActivitiesLoaded(activities);
            }
        }
    }

    @SuppressWarnings("WeakerAccess")
    void notifyFollowingsFailed(RetrofitError error) {
        synchronized (followingsListeners) {
            int size = followingsListeners.size();
            for (int i = 0; i < size; i++) {
                followingsListeners.get(i).onLoadError(error);
            }
        }
    }

    @SuppressWarnings("WeakerAccess")
    void notifyWorldLoaded(List<ActivityItem> activities) {
        synchronized (worldListeners) {
            int size = worldListeners.size();
            for (int i = 0; i < size; i++) {
                worldListeners.get(i).onLoaded(activities);
            }
        }
    }

    @SuppressWarnings("WeakerAccess")
    void notifyWorldFailed(RetrofitError error) {
        synchronized (worldListeners) {
            int size = worldListeners.size();
            for (int i = 0; i < size; i++) {
                worldListeners.get(i).onFailed(error);
            }
        }
    }

    /**
     * Returns null, so that callers drop the activity, in three cases: a proposal's karaoke is not
     * in the catalog, a proposal with group size code 2 has no group, or the activity has neither
     * a proposal nor a user.
     */
    @SuppressWarnings("WeakerAccess")
    ActivityItem toActivityItem(Activity2 activity) {
        ActivityItem item = null;

        Proposal2 proposalJson = activity.getProposal();
        if (proposalJson != null) {
            Karaoke karaoke = karaokeManager.findKaraoke(proposalJson.getTrackId());
            if (karaoke != null) {
                item = ActivityItemFactory.createProposalItem(activity, karaoke);

                // Hide group proposals that have no group
                Proposal proposal = ((ProposalActivityItem) item).getProposal();
                if (ProposalStates.getGroupSizeCode(proposal) == 2
                        && proposal.getGroup() == null) {
                    item = null;
                }
            }

        } else if (activity.getUser() != null) {
            item = ActivityItemFactory.createUserItem(activity);
        }

        return item;
    }

}
