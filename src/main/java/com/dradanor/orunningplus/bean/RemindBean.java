package com.dradanor.orunningplus.bean;

import io.realm.RealmObject;

/**
 * One reminder of a device (bleMac), by type. A Java class because callers use both getOpen()
 * and, from Kotlin, isOpen / isRemind, while Realm queries the fields open and remind.
 */
public class RemindBean extends RealmObject {
    private String bleMac;
    private boolean remind;
    private Integer type;
    private boolean open;
    private Integer startHour;
    private Integer startMinute;
    private Integer endHour;
    private Integer endMinute;
    private String repeat;
    private Integer interval;
    private Integer threshold;

    public RemindBean() {
    }

    public RemindBean(String bleMac, boolean remind, Integer type, boolean open, Integer startHour, Integer startMinute,
                      Integer endHour, Integer endMinute, String repeat, Integer interval, Integer threshold) {
        this.bleMac = bleMac;
        this.remind = remind;
        this.type = type;
        this.open = open;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.repeat = repeat;
        this.interval = interval;
        this.threshold = threshold;
    }

    public String getBleMac() {
        return bleMac;
    }

    public void setBleMac(String bleMac) {
        this.bleMac = bleMac;
    }

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public boolean getOpen() {
        return open;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public Integer getStartHour() {
        return startHour;
    }

    public void setStartHour(Integer startHour) {
        this.startHour = startHour;
    }

    public Integer getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(Integer startMinute) {
        this.startMinute = startMinute;
    }

    public Integer getEndHour() {
        return endHour;
    }

    public void setEndHour(Integer endHour) {
        this.endHour = endHour;
    }

    public Integer getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(Integer endMinute) {
        this.endMinute = endMinute;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public Integer getInterval() {
        return interval;
    }

    public void setInterval(Integer interval) {
        this.interval = interval;
    }

    public Integer getThreshold() {
        return threshold;
    }

    public void setThreshold(Integer threshold) {
        this.threshold = threshold;
    }
}
