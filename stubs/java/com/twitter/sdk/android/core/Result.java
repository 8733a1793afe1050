// Stand-in for Twitter Kit's Result: a Retrofit call's answer and its response.
package com.twitter.sdk.android.core;

import retrofit.client.Response;

public class Result<T> {

    public final T data;
    public final Response response;

    public Result(T data, Response response) {
        this.data = data;
        this.response = response;
    }
}
