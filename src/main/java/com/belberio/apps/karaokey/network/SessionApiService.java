/*
 * Declares the account and login endpoints: checking whether a login name is free, creating an
 * account, signing in by email or by a token for a given login type, and requesting a password
 * reset. Signup and both login paths answer with a LoginResponse through the callback.
 */
package com.belberio.apps.karaokey.network;

import com.belberio.apps.karaokey.network.auth.CredentialsRequest;
import com.belberio.apps.karaokey.network.auth.LoginNameRequest;
import com.belberio.apps.karaokey.network.auth.LoginRequest;
import com.belberio.apps.karaokey.network.auth.TokenAuthRequest;
import com.belberio.apps.karaokey.network.model.LoginResponse;
import com.belberio.apps.karaokey.network.request.EmailRequest;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * Session API interface
 *
 */
public interface SessionApiService {

    /**
     * The Void callback carries no body, so availability can only be read from whether the request
     * succeeds or fails.
     */
    @POST("/users/login_is_free")
    void checkLoginAvailability(@Body LoginNameRequest loginNameRequest, Callback<Void> cb);

    @POST("/users/")
    void createAccount(@Body LoginRequest loginRequest, Callback<LoginResponse> cb);

    @POST("/users/login")
    void loginEmail(@Body CredentialsRequest credentialsRequest, Callback<LoginResponse> cb);

    /**
     * The type string becomes a path segment, which selects the token login endpoint. The token
     * itself goes in the body.
     */
    @POST("/users/login/{type}")
    void loginFG(@Path("type") String type, @Body TokenAuthRequest tokenRequest, Callback<LoginResponse> cb);

    @POST("/users/password/reset")
    void forgotPassword(@Body EmailRequest request, Callback<Void> cb);
}
