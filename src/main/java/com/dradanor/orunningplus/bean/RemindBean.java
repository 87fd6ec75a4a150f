/*
 * Stores one reminder row in Realm and carries it between screens as a Parcelable. writeToParcel
 * writes the eleven fields in a fixed order, and CREATOR reads them back in that same order into
 * the full constructor, so the two lists must change together. Booleans travel as the ints 1 or 0.
 * The nullable Integer fields travel through writeValue and readValue, which keep a null as null.
 */
package com.dradanor.orunningplus.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

/**
 * One reminder of a device (bleMac), by type. A Java class because callers use both getOpen()
 * and, from Kotlin, isOpen / isRemind, while Realm queries the fields open and remind.
 */
public class RemindBean extends RealmObject implements Parcelable {
    private String bleMac;
    /**
     * remind and open are primitives, so a row made with the empty constructor reads false for
     * both; the Integer fields start null.
     */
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

    /**
     * Realm needs this no-argument constructor to create rows when it reads them.
     */
    public RemindBean() {
    }

    /**
     * createFromParcel fills this constructor by position. Swapping two arguments of the same type
     * still compiles, but it silently moves their values.
     */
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

    /** Passed whole between screens as an intent extra ("remind"). */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bleMac);
        // Writes 1 for true and 0 for false; createFromParcel treats only 1 as true.
        dest.writeInt(remind ? 1 : 0);
        // writeValue tags the value with its kind, so a null Integer comes back as null rather
        // than 0.
        dest.writeValue(type);
        dest.writeInt(open ? 1 : 0);
        dest.writeValue(startHour);
        dest.writeValue(startMinute);
        dest.writeValue(endHour);
        dest.writeValue(endMinute);
        dest.writeString(repeat);
        dest.writeValue(interval);
        dest.writeValue(threshold);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    public static final Creator<RemindBean> CREATOR = new Creator<RemindBean>() {
        @Override
        public RemindBean createFromParcel(Parcel in) {
            // Every value read with readValue here is an Integer or null, so Integer's class
            // loader is enough.
            ClassLoader loader = Integer.class.getClassLoader();
            // Reads follow writeToParcel's order exactly: string, int, value, int, four values,
            // string, two values. One step out of place shifts every later field.
            return new RemindBean(in.readString(), in.readInt() == 1, (Integer) in.readValue(loader), in.readInt() == 1,
                    (Integer) in.readValue(loader), (Integer) in.readValue(loader), (Integer) in.readValue(loader),
                    (Integer) in.readValue(loader), in.readString(), (Integer) in.readValue(loader), (Integer) in.readValue(loader));
        }

        @Override
        public RemindBean[] newArray(int size) {
            return new RemindBean[size];
        }
    };
}
