/*
 * Public-field alarm value that CommandPacker reads. The constructor takes enabled first and mode
 * last, so the argument order differs from the field order.
 */
package app.ble.model;

/**
 * One alarm slot that CommandPacker.packAlarms sends: repeat holds seven '0'/'1' days, Sunday first.
 */
public class Alarm {
    public byte hour;
    public byte minute;
    public String repeat;
    public byte mode;
    public boolean enabled;

    public Alarm(boolean enabled, byte hour, byte minute, String repeat, byte mode) {
        this.enabled = enabled;
        this.hour = hour;
        this.minute = minute;
        this.repeat = repeat;
        this.mode = mode;
    }

    @Override
    public String toString() {
        // The time is not padded: 7 hours 5 minutes print as 7:5.
        return "Alarm{" + hour + ":" + minute + " repeat=" + repeat + " mode=" + mode + " enabled=" + enabled + "}";
    }
}
