/*
 * Retrofit request interceptor that adds a JSON Accept header and a bearer Authorization header to
 * each request.
 */
package com.belberio.apps.karaokey.util;

import android.content.Context;

import com.belberio.apps.karaokey.v2.login.LoginUtils;

import retrofit.RequestInterceptor;
import retrofit.RequestInterceptor.RequestFacade;

final class AuthInterceptor implements RequestInterceptor {

    final Context context;

    AuthInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public void intercept(RequestFacade request) {
        request.addHeader("Accept", "application/json");
        // The token is read from LoginUtils on every request, so a refreshed token takes effect on
        // the next call.
        request.addHeader("Authorization", "Bearer " + LoginUtils.getToken(context));
    }
}
