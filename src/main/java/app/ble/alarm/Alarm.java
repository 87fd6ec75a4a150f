/*
 * Mutable holder for one alarm read from the watch, filled through its setters and printed for
 * logs. No field is checked or defaulted beyond Java's zero, null and false.
 */
package app.ble.alarm;

/**
 * One alarm slot as the watch reports it (DataParser): time, repeat days ("1" per day, Monday
 * first), type and on/off.
 */
public class Alarm {
    /**
     * Signed bytes suffice because hours 0 to 23 and minutes 0 to 59 fit below 127.
     */
    private byte hour;
    private byte minute;
    private String repeat;
    private byte type;
    private boolean enabled;

    public byte getHour() {
        return hour;
    }

    public void setHour(byte hour) {
        this.hour = hour;
    }

    public byte getMinute() {
        return minute;
    }

    public void setMinute(byte minute) {
        this.minute = minute;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        // The time is not zero-padded: 7 hours and 5 minutes print as 7:5.
        return "Alarm{" + hour + ":" + minute + " repeat=" + repeat + " type=" + type + " enabled=" + enabled + "}";
    }
}
