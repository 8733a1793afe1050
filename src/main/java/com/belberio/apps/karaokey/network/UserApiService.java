/*
 * Declares the Retrofit endpoints for user profiles and the "me" account: reading users and
 * currency, earning currency, purchases and subscriptions, profile picture upload links, device
 * and password updates, linking social accounts, follower and following lists, user search, and
 * follow or unfollow. Every call is asynchronous and delivers its parsed body, or nothing for
 * Void, to its callback.
 */
package com.belberio.apps.karaokey.network;

import com.belberio.apps.karaokey.models.user.Currency;
import com.belberio.apps.karaokey.network.auth.BaseAuthRequest;
import com.belberio.apps.karaokey.network.model.FollowersPage;
import com.belberio.apps.karaokey.network.model.FollowingPage;
import com.belberio.apps.karaokey.network.model.LoginResponse;
import com.belberio.apps.karaokey.network.model.UploadUrl;
import com.belberio.apps.karaokey.network.model.User;
import com.belberio.apps.karaokey.network.model.UserList;
import com.belberio.apps.karaokey.network.model.UserPage;
import com.belberio.apps.karaokey.network.model.UserResponse;
import com.belberio.apps.karaokey.network.request.ChangePasswordRequest;
import com.belberio.apps.karaokey.network.request.EmptyRequest;
import com.belberio.apps.karaokey.network.request.FacebookFriendsRequest;
import com.belberio.apps.karaokey.network.request.PurchaseRequest;
import com.belberio.apps.karaokey.network.request.TokenRequest;
import com.belberio.apps.karaokey.network.request.UsernameRequest;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * User API interface
 *
 */
public interface UserApiService {

    @GET("/users/{user_id}")
    void getUser(@Path("user_id") String userId, Callback<UserResponse> cb);

    @GET("/users/me")
    void getMe(Callback<UserResponse> cb);

    @GET("/users/me/currency/{currency_id}")
    void getCurrency(@Path("currency_id") String currencyId, Callback<Currency> cb);

    @POST("/users/me/login")
    void setUsername(@Body EmptyRequest emptyRequest, Callback<Void> cb);

    /**
     * The request is a POST with a body even though it reads a friend list. The users come back as
     * a UserList, not a paged result.
     */
    @POST("/users/me/facebook_friends")
    void getFacebookFriends(@Body FacebookFriendsRequest request, Callback<UserList> cb);

    /**
     * The body is typed as Object, so any value the converter can serialize is accepted. No
     * request shape is enforced at compile time.
     */
    @POST("/users/me/currency/earn")
    void earnCurrency(@Body Object earnCurrencyRequest, Callback<Currency> cb);

    /**
     * The item id goes in the path and the username object in the body. The callback receives a
     * UserResponse.
     */
    @POST("/users/me/items/{item_id}/purchase")
    void buyKaraoke(@Path("item_id") String itemId, @Body UsernameRequest username, Callback<UserResponse> cb);

    @GET("/users/me/profile_picture/upload")
    void getLinkProfilePictureUpload(Callback<UploadUrl> cb);

    /**
     * Posts device authentication data and receives a LoginResponse, the same type the session
     * login calls return.
     */
    @POST("/users/me/device")
    void updateDevice(@Body BaseAuthRequest baseAuthRequest, Callback<LoginResponse> cb);

    @POST("/users/me/password")
    void updatePassword(@Body ChangePasswordRequest request, Callback<Void> cb);

    /**
     * The social segment picks which account type to link, and the token request is posted as the
     * body.
     */
    @POST("/users/me/link/{social}")
    void linkSocialAccount(@Path("social") String social, @Body TokenRequest request, Callback<User> cb);

    /**
     * Followers and following use the same cursor and limit paging as the other list calls, with a
     * null value left out of the query.
     */
    @GET("/users/{user_id}/followers")
    void getFollowersByUser(@Path("user_id")String userId,@Query("cursor") String cursor
            , @Query("limit") Integer limit, Callback<FollowersPage> cb);

    @GET("/users/{user_id}/following")
    void getFollowingByUser(@Path("user_id")String userId,@Query("cursor") String cursor
            , @Query("limit") Integer limit, Callback<FollowingPage> cb);

    /**
     * The search text is sent as the q query parameter alongside the usual cursor and limit paging
     * parameters.
     */
    @GET("/users/search")
    void searchUserLogin(@Query("q") String login, @Query("cursor") String cursor
            , @Query("limit") Integer limit, Callback<UserPage> cb);

    /**
     * follow and unfollow both take an untyped body and answer with a User through the callback.
     */
    @POST("/users/{user_id}/follow")
    void follow(@Path("user_id") String userId, @Body Object request, Callback<User> cb);

    @POST("/users/{user_id}/unfollow")
    void unfollow(@Path("user_id") String userId, @Body Object request, Callback<User> cb);

    @POST("/users/me/subscription")
    void addNewSubscription(@Body PurchaseRequest purchaseRequest, Callback<User> cb);

}
