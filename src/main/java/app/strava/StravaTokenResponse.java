package app.strava;

public final class StravaTokenResponse {
    @Override
    public String toString() {
        // Always returns this fixed text, since the class has no fields to print.
        return "StravaTokenRespone(token_type='', access_token='', refresh_token='', expires_at=0, state='')";
    }
}
