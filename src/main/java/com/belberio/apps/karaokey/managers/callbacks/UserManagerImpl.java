/*
 * Central user manager. It holds the cached current user, in-memory caches of single users and of
 * paged user lists (searches, followers, followings, guest lists), and the VIP flag. Each request
 * becomes a Retrofit call whose result callback is built with this manager. Those callback classes
 * write back into the package-visible fields currentUser and userCache and call notifyUserChanged,
 * so the manager and its callbacks share that state. Caller callbacks for user fetches, follow and
 * unfollow, current-user loads and karaoke purchases are wrapped in WeakReference, so an
 * outstanding request never keeps its caller alive.
 */
package com.belberio.apps.karaokey.managers.callbacks;

import static com.belberio.apps.karaokey.v2.util.Preconditions.checkNotNull;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.belberio.android.sdk.tagmanager.DjitTagManager;
import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.managers.advertising.AdvertisingIdProvider;
import com.belberio.apps.karaokey.managers.config.AppConfig;
import com.belberio.apps.karaokey.managers.upload.UploadManager;
import com.belberio.apps.karaokey.models.AppModel;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.network.GroupApiService;
import com.belberio.apps.karaokey.network.UserApiService;
import com.belberio.apps.karaokey.network.request.AdTransactionRequest;
import com.belberio.apps.karaokey.network.request.ChangePasswordRequest;
import com.belberio.apps.karaokey.network.request.FacebookFriendsRequest;
import com.belberio.apps.karaokey.network.request.PurchaseRequest;
import com.belberio.apps.karaokey.network.request.TokenRequest;
import com.belberio.apps.karaokey.network.request.UsernameRequest;
import com.belberio.apps.karaokey.network.auth.BaseAuthRequest;
import com.belberio.apps.karaokey.util.DeviceFactory;
import com.belberio.apps.karaokey.util.NotificationScheduler;
import com.belberio.apps.karaokey.helpers.cache.PagedList;
import com.belberio.apps.karaokey.helpers.cache.TimedLruCache;
import com.belberio.apps.karaokey.helpers.cache.TimedValue;
import com.belberio.apps.karaokey.v2.login.LoginUtils;
import com.belberio.apps.karaokey.v2.prefs.UserPrefs;
import com.belberio.apps.karaokey.v2.store.StoreInventory;
import com.belberio.apps.karaokey.v2.store.StoreProduct;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.client.Response;

public class UserManagerImpl implements UserManager {

    /**
     * List of user listeners to notify of current user changes
     */
    private final List<UserChangeListener> listeners = new ArrayList<>();

    private UserApiService userService;
    private GroupApiService groupService;

    UploadManager uploadManager;
    Application application;

    private AdvertisingIdProvider advertisingIdProvider;
    private DjitTagManager sdkManager;
    private StoreInventory productStore;

    /**
     * Null means no current user is cached, so fetchCurrentUser goes to the server. This field is
     * package-visible so the Retrofit callbacks in this package can replace it. Every change in
     * the shown code builds a new TimedValue instead of mutating the held user.
     */
    TimedValue<BasicUser> currentUser;

    /**
     * Cache of users
     */
    final TimedLruCache<String, BasicUser> userCache;

    /**
     * Cache of user search results
     */
    private final TimedLruCache<String, PagedList<BasicUser>> userSearchCache;

    /**
     * Cache of followers by user
     */
    private final TimedLruCache<String, PagedList<BasicUser>> followersCache;

    /**
     * Cache of followings by user
     */
    private final TimedLruCache<String, PagedList<BasicUser>> followingCache;

    /**
     * Cache of guest list by group
     */
    private final TimedLruCache<String, PagedList<BasicUser>> guestListCache;

    /**
     * Boolean that indicates wether the current user is a VIP or not
     */
    private boolean vip;

    public UserManagerImpl(UserApiService userService,
                           GroupApiService groupService,
                           Application application,
                           UploadManager uploadManager,
                           AdvertisingIdProvider advertisingIdProvider,
                           DjitTagManager sdkManager,
                           StoreInventory productStore) {
        this.userService = userService;
        this.groupService = groupService;
        this.uploadManager = uploadManager;
        this.application = application;
        this.advertisingIdProvider = advertisingIdProvider;
        this.sdkManager = sdkManager;
        this.productStore = productStore;

        // Each kind of data has its own TimedLruCache: 100 for single users and 10 for each list
        // cache. The clear methods below can therefore empty one kind and leave the rest.
        this.userCache = new TimedLruCache<>(100);
        this.userSearchCache = new TimedLruCache<>(10);
        this.followersCache = new TimedLruCache<>(10);
        this.followingCache = new TimedLruCache<>(10);
        this.guestListCache = new TimedLruCache<>(10);
    }

    @Override
    public void clearCurrentUser() {
        currentUser = null;
    }

    public void clearUserCache() {
        userCache.evictAll();
    }

    public void clearUserSearchCache() {
        userSearchCache.evictAll();
    }

    public void clearGuestListCache() {
        guestListCache.evictAll();
    }

    @Override
    public void clearFollowersCache() {
        followersCache.evictAll();
    }

    @Override
    public void clearFollowingCache() {
        followingCache.evictAll();
    }

    @Override
    public boolean isGuestListCached() {
        return guestListCache.evictAllIfExpired();
    }

    @Override
    public void clearCaches() {
        // Dropping the current user as well means the next fetchCurrentUser call has to ask the
        // server.
        clearCurrentUser();
        clearUserCache();
        clearUserSearchCache();
        clearUserSearchCache();
        clearFollowersCache();
        clearFollowingCache();
        clearGuestListCache();
    }

    @Override
    public void fetchUser(String userId, UserFetchCallback callback) {
        checkNotNull(userId);
        checkNotNull(callback);

        // A cache hit answers synchronously on the calling thread. A miss answers later through
        // UserFetchRetrofitCallback, which also fills the cache for the next call.
        BasicUser user = userCache.get(userId);
        if (user == null) {
            WeakReference<UserFetchCallback> cbReference = new WeakReference<>(callback);
            userService.getUser(userId, new UserFetchRetrofitCallback(this, userId, cbReference));
        } else {
            callback.onUserLoaded(user);
        }
    }

    @Override
    public void fetchCurrentUser(CurrentUserCallback callback) {
        // The cached current user is delivered when present. Otherwise it is loaded from the
        // server with a retry count of 2, the same count that reloadCurrentUser passes.
        if (!deliverCachedCurrentUser(callback)) {
            loadCurrentUser(callback, 2);
        }
    }

    @Override
    public void reloadCurrentUser(CurrentUserCallback callback) {
        // Skips deliverCachedCurrentUser, so the server is always queried, even when a current
        // user is cached.
        loadCurrentUser(callback, 2);
    }

    @Override
    public void fetchCurrency(String productId, CurrencyCallback callback) {
        userService.getCurrency(productId, new CurrencyRetrofitCallback(this, callback));
    }

    @Override
    public void earnCurrency(Context context, String productId, CurrencyCallback callback) {
        checkNotNull(context);

        // The points value comes from the config held by the tag manager; the cast requires its
        // default holder to be an AppConfig.
        AppConfig config = (AppConfig) sdkManager.getDefaultHolder();
        int points = config.getTagLimit();
        // Precondition: a current user must already be cached, because its uuid is read here
        // without a null check. Call fetchCurrentUser before this method.
        String uid = currentUser.getValue().getUuid();
        // The Android id is read through the application context.
        String device = DeviceFactory.getAndroidId(context.getApplicationContext());

        AdTransactionRequest transaction = new AdTransactionRequest(productId,
                points, "YOUR_APP_KEY", uid, device);
        userService.earnCurrency(transaction, new CurrencyVerifyCallback(this, callback));
    }

    @Override
    public void subscribe(String productId, String token) {
        PurchaseRequest purchase = new PurchaseRequest(productId, token);
        // No callback is passed, so addSubscription marks the user as VIP at once, before the
        // server has answered.
        addSubscription(purchase, null);
    }

    @Override
    public boolean isVip() { return vip; }

    @Override
    public void setVip(boolean vip) {
        // Keep a local reference of the VIP status
        this.vip = vip;

        // Update the VIP status of the cached current user
        if (currentUser != null) {
            // BasicUser.setVip returns a user object that is wrapped in a new TimedValue.
            // Listeners are not notified of this change.
            BasicUser user = currentUser.getValue();
            BasicUser updatedUser = user.setVip(vip);
            currentUser = new TimedValue<>(updatedUser);
        }
    }

    @Override
    public boolean subscribeFromStore(SubscriptionCallback callback) {
        // Relies on the subscription saved by the store inventory. When none is saved, no request
        // is sent, false is returned and the callback is never invoked.
        StoreProduct product = productStore.getSavedSubscription();
        if (product != null) {
            PurchaseRequest purchase = new PurchaseRequest(product.getSku(), product.getToken());
            // Because the callback is non-null, addSubscription does not set the VIP flag itself;
            // the outcome is left to AuthCheckCallback.
            addSubscription(purchase, callback);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void uploadProfilePicture(Uri uri) { userService.getLinkProfilePictureUpload(new ImageUploadCallback(this, uri)); }

    @Override
    public void buyKaraoke(String sku, CurrentUserCallback callback) {
        // Held weakly, so a purchase still in flight does not keep the caller alive.
        WeakReference<CurrentUserCallback> cbReference = new WeakReference<>(callback);
        UsernameRequest username = new UsernameRequest("YOUR_APP_KEY");
        userService.buyKaraoke(sku, username, new WeakUserCallback(this, cbReference));
    }

    @Override
    public void searchUsers(String query, Integer limit, RequestCallback<List<BasicUser>> callback) {
        checkNotNull(callback);
        checkNotNull(query);

        // Normalises the query so that equivalent searches share one cache entry. For example, "
        // john   smith " is trimmed to "john   smith", and the replaceAll below then collapses it
        // to "john smith".
        query = query.trim();
        // A blank query answers at once with an empty list and sends no request.
        if (TextUtils.isEmpty(query)){
            callback.onSuccess(Collections.<BasicUser>emptyList());
        } else {
            query = query.replaceAll("\\s+", " ");

            // One PagedList per normalised query accumulates pages across calls. It is stored in
            // the cache before the request, and that same instance is handed to
            // PagedResultCallback.
            PagedList<BasicUser> users = userSearchCache.get(query);
            if (users == null) {
                users = new PagedList<>();
                userSearchCache.put(query, users);
            }

            // While the list reports more pages, each call fetches the page at its cursor. Once
            // the list is exhausted, the accumulated items are returned without any request, so
            // clearCaches is needed to start again from the first page.
            if (users.hasMore()) {
                String nextPage = users.getCursor();
                userService.searchUserLogin(query, nextPage, limit,
                        new PagedResultCallback(this, nextPage, users, callback));
            } else {
                callback.onSuccess(users.getItems());
            }
        }
    }

    @Override
    public void follow(String userId, FollowCallback callback) {
        checkNotNull(callback);
        checkNotNull(userId);

        WeakReference<FollowCallback> cbReference = new WeakReference<>(callback);
        // FollowRetrofitCallback handles the reply and reaches the caller only through the weak
        // reference.
        userService.follow(userId, new Object(), new FollowRetrofitCallback(this, userId, cbReference));
    }

    @Override
    public void unfollow(String userId, FollowCallback callback) {
        checkNotNull(callback);
        checkNotNull(userId);

        WeakReference<FollowCallback> cbReference = new WeakReference<>(callback);
        // UnfollowRetrofitCallback updates the cached current user's following count and the
        // cached unfollowed user, and notifies listeners of both, before calling the caller's
        // callback.
        userService.unfollow(userId, new Object(),
                new UnfollowRetrofitCallback(this, userId, cbReference));
    }

    @Override
    public void getFollowersByUser(String userId, Integer limit, RequestCallback<List<BasicUser>> callback) {
        checkNotNull(callback);
        checkNotNull(userId);

        // Same paging scheme as searchUsers, keyed by the id of the user whose followers are
        // listed.
        PagedList<BasicUser> users = followersCache.get(userId);
        if (users == null) {
            users = new PagedList<>();
            followersCache.put(userId, users);
        }

        if (users.hasMore()) {
            String nextPage = users.getCursor();
            userService.getFollowersByUser(userId, nextPage, limit,
                    new PagedTracksCallback(this, users, nextPage, callback));
        } else {
            callback.onSuccess(users.getItems());
        }
    }

    @Override
    public void getFollowingByUser(String userId, Integer limit, RequestCallback<List<BasicUser>> callback) {
        checkNotNull(callback);
        checkNotNull(userId);

        // Same paging scheme, keyed by the id of the user whose followings are listed.
        PagedList<BasicUser> users = followingCache.get(userId);
        if (users == null) {
            users = new PagedList<>();
            followingCache.put(userId, users);
        }

        if (users.hasMore()) {
            String nextPage = users.getCursor();
            userService.getFollowingByUser(userId, nextPage, limit,
                    new PagedPlaylistCallback(this, users, nextPage, callback));
        } else {
            callback.onSuccess(users.getItems());
        }
    }

    @Override
    public void getFacebookFriends(List<String> ids, Integer limit, RequestCallback<List<BasicUser>> callback) {
        FacebookFriendsRequest request = new FacebookFriendsRequest(ids);
        // Not cached and not paged: every call sends a fresh request built from the given ids.
        userService.getFacebookFriends(request, new TracksCallback(this, callback));
    }

    @Override
    public void getGuestListByGroup(String sakuUrl, String groupId, Integer limit,
                                    RequestCallback<List<BasicUser>> callback) {
        checkNotNull(sakuUrl);
        checkNotNull(groupId);
        checkNotNull(callback);

        // The key is only the group id, so the same group id under a different sakuUrl shares one
        // cached list.
        PagedList<BasicUser> users = guestListCache.get(groupId);
        if (users == null) {
            users = new PagedList<>();
            guestListCache.put(groupId, users);
        }

        if (users.hasMore()) {
            String nextPage = users.getCursor();
            groupService.getGuestListByGroupId(sakuUrl, groupId, nextPage, limit,
                    new PagedFeedCallback(this, users, nextPage, callback));
        } else {
            callback.onSuccess(users.getItems());
        }
    }

    @Override
    public void changePassword(String oldPassword, String newPassword,
                               RequestCallback<Response> callback) {
        ChangePasswordRequest request = new ChangePasswordRequest(oldPassword, newPassword);
        userService.updatePassword(request, new VoidResponseCallback(this, callback));
    }

    @Override
    public void linkSocialAccount(String socialNetworkName, String token,
                                  RequestCallback<Response> callback) {
        TokenRequest request = new TokenRequest(token);
        userService.linkSocialAccount(socialNetworkName, request,
                new UserResponseCallback(this, callback));
    }

    @Override
    public void updateDevice(RequestCallback<Response> callback) {
        // Reads the advertising id from the provider, then delegates to the private overload.
        String id = advertisingIdProvider.getId();
        updateDevice(callback, id);
    }

    private void updateDevice(RequestCallback<Response> callback, String advertisingId) {
        // Builds the device registration from the push token, an app model for this package and a
        // device description that includes the advertising id; LoginCallback handles the reply.
        String gcmToken = NotificationScheduler.getGcmToken(application);
        AppModel model = LoginUtils.newAppModelBuilder(application)
                .gcmToken(gcmToken)
                .build(application.getPackageName());
        BaseAuthRequest request = new BaseAuthRequest(
                DeviceFactory.createDevice(application, advertisingId), model);
        userService.updateDevice(request, new LoginCallback(this, callback));
    }

    /**
     * Stores each user under its uuid; null and empty lists are ignored. The loop runs while
     * holding the userCache lock, so the batch is written as one step relative to other code that
     * locks userCache.
     */
    void cacheUsers(List<BasicUser> users) {
        if (users != null && !users.isEmpty()) {
            synchronized (userCache) {
                for (int i = 0; i < users.size(); i++) {
                    BasicUser user = users.get(i);
                    userCache.put(user.getUuid(), user);
                }
            }
        }
    }

    private void addSubscription(PurchaseRequest request, SubscriptionCallback callback) {
        // Without a callback, set the VIP status right away
        if (callback == null) {
            setVip(true);
        }

        // Send the subscription request to the server
        userService.addNewSubscription(request, new AuthCheckCallback(this, callback));
    }

    /**
     * Resends the saved purchase only when the prefs flag says a subscription still has to be sent
     * and the store holds one. No callback is passed, so the VIP flag is set immediately.
     */
    final void resubscribeIfNeeded() {
        // Check whether we have or not an unsent purchase and resend it
        if (UserPrefs.getNeedToSendSubscription(application)) {
            StoreProduct product = productStore.getSavedSubscription();
            if (product != null) {
                addSubscription(new PurchaseRequest(product.getSku(), product.getToken()), null);
            }
        }
    }

    /**
     * Returns true when the cached current user was handed to the callback synchronously, and
     * false when the caller still has to load it.
     */
    private boolean deliverCachedCurrentUser(CurrentUserCallback callback) {
        checkNotNull(callback);

        boolean delivered;
        if (currentUser != null) {
            callback.onUserLoaded(currentUser.getValue());
            delivered = true;
        } else {
            delivered = false;
        }
        return delivered;
    }

    void loadCurrentUser(CurrentUserCallback callback, int retryCount) {
        checkNotNull(callback);

        // The retry count and the weak callback reference go to RetryingUserCallback, which
        // decides how the count is used.
        WeakReference<CurrentUserCallback> cbReference = new WeakReference<>(callback);
        userService.getMe(new RetryingUserCallback(this, cbReference, retryCount));
    }

    @Override
    public boolean addUserListener(UserChangeListener listener) {
        // Null listeners and listeners already registered are refused and return false, so each
        // listener is held at most once.
        synchronized (listeners) {
            boolean added = false;
            if (listener != null && !listeners.contains(listener)) {
                added = listeners.add(listener);
            }
            return added;
        }
    }

    @Override
    public boolean removeUserListener(UserChangeListener listener) {
        synchronized (listeners) {
            // Returns false when the listener was not registered.
            return listeners.remove(listener);
        }
    }

    /**
     * Called by the Retrofit callbacks of this package after they update the cache. Listeners run
     * on the calling thread, outside the lock.
     */
    void notifyUserChanged(BasicUser user) {
        // Iterates over a copy taken under the listeners lock, so a listener may add or remove
        // listeners inside onUserChanged.
        List<UserChangeListener> snapshot;
        synchronized (listeners) {
            snapshot = new ArrayList<>(listeners);
        }
        for (UserChangeListener listener : snapshot) {
            listener.onUserChanged(user);
        }
    }
}
