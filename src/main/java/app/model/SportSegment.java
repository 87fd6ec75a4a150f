/*
 * Holds one segment of activity as a mutable bean of twenty nullable fields, filled through the
 * positional constructor or per-field setters and read back unchanged through getters. The start
 * and end are stored as separate hour and minute integers beside the text date and dateTime and
 * the numeric year, month and day, and no method relates or validates them. Distance and calories
 * are Float here, unlike the Integer distance fields of SportRecord2 and SportSummary2, so moving
 * values between these classes needs an explicit conversion.
 */
package app.model;

import java.io.Serializable;

/**
 * Serializable with no explicit serialVersionUID, so the serialized form follows the field layout;
 * with no equals or hashCode, equality is by identity.
 */
public class SportSegment implements Serializable {
    private Long id;
    private String mid;
    private String bleMac;
    private Integer upload;
    private String date;
    private String dateTime;
    private Integer dateYear;
    private Integer dateMonth;
    private Integer dateDay;
    private Integer mode;
    /**
     * startHour, startMin, endHour and endMin are separate integers with no range check, so a
     * minute above 59 or an end before the start is stored as given.
     */
    private Integer startHour;
    private Integer startMin;
    private Integer endHour;
    private Integer endMin;
    private Integer times;
    private Integer step;
    /**
     * Float, unlike the Integer distance in the other sport records; auto-unboxing a null value
     * here into a float throws NullPointerException.
     */
    private Float distance;
    private Float calories;
    private String reserve0;
    private String reserve1;

    public SportSegment() {
    }

    /**
     * Assigns all twenty arguments in declaration order; the four start and end Integers sit next
     * to each other, so a swapped pair still compiles.
     */
    public SportSegment(Long id, String mid, String bleMac, Integer upload, String date, String dateTime, Integer dateYear, Integer dateMonth, Integer dateDay, Integer mode, Integer startHour, Integer startMin, Integer endHour, Integer endMin, Integer times, Integer step, Float distance, Float calories, String reserve0, String reserve1) {
        this.id = id;
        this.mid = mid;
        this.bleMac = bleMac;
        this.upload = upload;
        this.date = date;
        this.dateTime = dateTime;
        this.dateYear = dateYear;
        this.dateMonth = dateMonth;
        this.dateDay = dateDay;
        this.mode = mode;
        this.startHour = startHour;
        this.startMin = startMin;
        this.endHour = endHour;
        this.endMin = endMin;
        this.times = times;
        this.step = step;
        this.distance = distance;
        this.calories = calories;
        this.reserve0 = reserve0;
        this.reserve1 = reserve1;
    }

    /**
     * Setters store the value as is, including null; setting date or dateTime leaves dateYear,
     * dateMonth and dateDay untouched, and the reverse.
     */
    public void setDateYear(Integer dateYear) {
        this.dateYear = dateYear;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }

    public void setEndHour(Integer endHour) {
        this.endHour = endHour;
    }

    public void setEndMin(Integer endMin) {
        this.endMin = endMin;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public void setReserve0(String reserve0) {
        this.reserve0 = reserve0;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }

    public void setStartHour(Integer startHour) {
        this.startHour = startHour;
    }

    public void setStartMin(Integer startMin) {
        this.startMin = startMin;
    }

    public void setStep(Integer step) {
        this.step = step;
    }

    public void setTimes(Integer times) {
        this.times = times;
    }

    public void setUpload(Integer upload) {
        this.upload = upload;
    }

    /**
     * Getters return the stored references directly; a field never set yields null.
     */
    public String getBleMac() {
        return this.bleMac;
    }

    public Float getCalories() {
        return this.calories;
    }

    public String getDate() {
        return this.date;
    }

    public Integer getDateDay() {
        return this.dateDay;
    }

    public Integer getDateMonth() {
        return this.dateMonth;
    }

    public String getDateTime() {
        return this.dateTime;
    }

    public Integer getDateYear() {
        return this.dateYear;
    }

    public Float getDistance() {
        return this.distance;
    }

    public Integer getEndHour() {
        return this.endHour;
    }

    public Integer getEndMin() {
        return this.endMin;
    }

    public Long getId() {
        return this.id;
    }

    public String getMid() {
        return this.mid;
    }

    public Integer getMode() {
        return this.mode;
    }

    public String getReserve0() {
        return this.reserve0;
    }

    public String getReserve1() {
        return this.reserve1;
    }

    public Integer getStartHour() {
        return this.startHour;
    }

    public Integer getStartMin() {
        return this.startMin;
    }

    public Integer getStep() {
        return this.step;
    }

    public Integer getTimes() {
        return this.times;
    }

    public Integer getUpload() {
        return this.upload;
    }

    /**
     * bleMac is stored as any String, with no format check.
     */
    public void setBleMac(String bleMac) {
        this.bleMac = bleMac;
    }

    public void setCalories(Float calories) {
        this.calories = calories;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDateDay(Integer dateDay) {
        this.dateDay = dateDay;
    }

    public void setDateMonth(Integer dateMonth) {
        this.dateMonth = dateMonth;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
