/*
 * Receives login-name availability results: the checked name with its response, or the error.
 */
package com.belberio.apps.karaokey.managers.login;

import retrofit.RetrofitError;
import retrofit.client.Response;

public interface LoginListener {

    void onResult(String loginName, Response response);

    void onError(RetrofitError error);
}
