// Stand-in for StravaZpot (not served by any registry here): only what this app calls.
package com.sweetzpot.stravazpot.common.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Sends the token, as its caller stores it ("Bearer <access token>"), as the Authorization header of every request. */
public class AuthorizationInterceptor implements Interceptor {
    private final String token;

    public AuthorizationInterceptor(String token) {
        this.token = token;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("Authorization", token).build());
    }
}
