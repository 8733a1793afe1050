/*
 * Retrofit request interceptor that adds only the bearer Authorization header, with no Accept
 * header.
 */
package com.belberio.apps.karaokey.util;

import android.content.Context;

import com.belberio.apps.karaokey.v2.login.LoginUtils;

import retrofit.RequestInterceptor;
import retrofit.RequestInterceptor.RequestFacade;

final class TokenInterceptor implements RequestInterceptor {

    final Context context;

    TokenInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public void intercept(RequestFacade request) {
        // The token is fetched from LoginUtils on each request rather than cached here.
        request.addHeader("Authorization", "Bearer " + LoginUtils.getToken(context));
    }
}
