// Stand-in for StravaZpot (not served by any registry here): only what this app calls.
package com.sweetzpot.stravazpot.common.api;

import com.sweetzpot.stravazpot.common.api.exception.StravaAPIException;
import com.sweetzpot.stravazpot.common.api.exception.StravaUnauthorizedException;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public abstract class StravaAPI {
    protected final StravaConfig config;

    protected StravaAPI(StravaConfig config) {
        this.config = config;
    }

    /** Runs the call and returns its body; a network failure or an error status throws. */
    public <T> T execute(Call<T> call) {
        Response<T> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            throw new StravaAPIException("A network error happened contacting Strava API", e);
        }
        if (response.isSuccessful()) {
            return response.body();
        }
        if (response.code() == 401) {
            throw new StravaUnauthorizedException();
        }
        throw new StravaAPIException("Strava API answered " + response.code() + " " + response.message(), null);
    }
}
