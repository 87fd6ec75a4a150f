// Stand-in for the FitCloud watch SDK (com.htsmart.wristband2), device-side, not served by any registry: only what this app calls.
package com.htsmart.wristband2.bean;

public class WristbandAlarm {
    private int hour, minute, repeat;
    private boolean enable;

    public int getHour() { return hour; }
    public int getMinute() { return minute; }
    /** One bit per weekday, bit 0 first. */
    public int getRepeat() { return repeat; }
    public boolean isEnable() { return enable; }
    public void setHour(int hour) { this.hour = hour; }
    public void setMinute(int minute) { this.minute = minute; }
    public void setRepeat(int repeat) { this.repeat = repeat; }
    public void setEnable(boolean enable) { this.enable = enable; }

    public static boolean isRepeatEnableIndex(int repeat, int index) {
        return (repeat & (1 << index)) != 0;
    }
}
