// Stand-in for StravaZpot (not served by any registry here): only what this app calls.
package com.sweetzpot.stravazpot.common.api;

import retrofit2.Retrofit;

/** The Retrofit instance (base URL, client, converters) the API classes use. */
public class StravaConfig {
    private final Retrofit retrofit;

    public StravaConfig(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
