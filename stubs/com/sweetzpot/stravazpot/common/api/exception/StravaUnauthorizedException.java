// Stand-in for StravaZpot (not served by any registry here): only what this app calls.
package com.sweetzpot.stravazpot.common.api.exception;

public class StravaUnauthorizedException extends StravaAPIException {
    public StravaUnauthorizedException() {
        super("Strava API refused the access token", null);
    }
}
