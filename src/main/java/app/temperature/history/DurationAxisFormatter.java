package app.temperature.history;

import h.k.a.a.e.d;

public final class DurationAxisFormatter extends d {

    @Override
    public String a(float value, h.k.a.a.c.a axis) {
        // Each axis unit stands for ten minutes; shown as h:mm.
        float totalMinutes = value * 10;
        // Example: 6.5 units is 65 minutes, giving 1 and "05" after padding, so 1:05.
        int hours = (int) Math.floor((double) totalMinutes / 60);
        String minutes = String.valueOf((int) (totalMinutes % 60));
        if (minutes.length() < 2) {
            minutes = "0" + minutes;
        }
        return hours + ":" + minutes;
    }
}
