package app.sport.strava;

import h.k.a.a.e.d;

import app.util.DateUtils;

 /**
  * Turns an axis value into duration text.
  */
 public final class SportDayAxisFormatter extends d {

    @Override
    public String a(float v, h.k.a.a.c.a axis) {

        DateUtils.Companion helper = DateUtils.Companion;
        // The fraction is dropped first, so 90.9 is formatted as 90.
        return helper.formatDuration((int) v);
    }
}
