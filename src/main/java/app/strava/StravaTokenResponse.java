/*
 * Holds three token strings as public fields; toString returns fixed text showing none of their
 * values.
 */
package app.strava;

public final class StravaTokenResponse {
    public String token_type;
    public String access_token;
    public String refresh_token;

    @Override
    public String toString() {
        return "StravaTokenRespone(token_type='', access_token='', refresh_token='', expires_at=0, state='')";
    }
}
