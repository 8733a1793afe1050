/*
 * Contract of the user manager: loading the current user and other users, currency, following,
 * user searches and paged user lists, subscriptions and VIP state, profile and account changes,
 * and clearing caches. Almost every operation is asynchronous and reports through the callback
 * types of this package or through RequestCallback. Only the listener, VIP, store-subscription and
 * guest-list queries return a value directly.
 */
package com.belberio.apps.karaokey.managers.callbacks;

import android.content.Context;
import android.net.Uri;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.models.user.BasicUser;

import java.util.List;

import retrofit.client.Response;

public interface UserManager {

    /**
     * Goes to the server even when a current user is already held; fetchCurrentUser prefers the
     * cached one.
     */
    void reloadCurrentUser(CurrentUserCallback callback);

    void clearCurrentUser();

    void fetchUser(String userId, UserFetchCallback callback);

    void fetchCurrentUser(CurrentUserCallback callback);

    void fetchCurrency(String currencyId, CurrencyCallback callback);

    void earnCurrency(Context context, String currencyId, CurrencyCallback callback);

    void clearCaches();

    /**
     * Registered listeners are told when the current user changes; each boolean reports whether
     * the listener list actually changed.
     */
    boolean addUserListener(UserChangeListener listener);
    boolean removeUserListener(UserChangeListener listener);

    void updateDevice(RequestCallback<Response> callback);

    void follow(String userId, FollowCallback followCallback);

    void searchUsers(String query, Integer limit, RequestCallback<List<BasicUser>> resultsCallback);

    void setVip(boolean vip);

    boolean isVip();

    void getFollowersByUser(String userId, Integer limit, RequestCallback<List<BasicUser>> callback);

    void getFollowingByUser(String userId, Integer limit, RequestCallback<List<BasicUser>> callback);

    void getFacebookFriends(List<String> ids, Integer limit, RequestCallback<List<BasicUser>> callback);

    void subscribe(String productId, String token);

    /**
     * Returns false when the store has no saved subscription, in which case the callback is never
     * invoked.
     */
    boolean subscribeFromStore(SubscriptionCallback callback);

    void uploadProfilePicture(Uri uri);

    void changePassword(String oldPassword, String newPassword, RequestCallback<Response> callback);

    void unfollow(String userId, FollowCallback callback);

    void buyKaraoke(String sku, CurrentUserCallback subscriptionCallback);

    void linkSocialAccount(String socialNetworkName, String token, RequestCallback<Response> callback);

    void getGuestListByGroup(String sakuUrl, String eventId, Integer limit, RequestCallback<List<BasicUser>> callback);

    boolean isGuestListCached();

    void clearFollowersCache();

    void clearFollowingCache();
}
