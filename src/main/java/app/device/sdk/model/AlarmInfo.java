package app.device.sdk.model;

import app.ble.model.Alarm;

/**
 * An alarm of the Oplayer watch, built from a stored RemindBean (WatchManager.sendAlarms).
 */
public class AlarmInfo extends Alarm {
    public AlarmInfo(boolean enabled, byte hour, byte minute, String repeat, byte mode) {
        super(enabled, hour, minute, repeat, mode);
    }
}
