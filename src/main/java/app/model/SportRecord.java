/*
 * Holds one sport record as private fields, with one plain getter and one setter for each of its
 * 21 fields. It supports Java's default serialization since every field is a String, Integer,
 * Long, Float or Date. No method checks values or relates them to each other, so totals, dates and
 * times are stored exactly as supplied.
 */
package app.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A sport record.
 */
public class SportRecord implements Serializable {
    private Long id;
    private String mid;
    private String bleMac;
    private Integer upload;
    /**
     * The text date and the Integer dateYear, dateMonth and dateDay are independent; setting one
     * does not update the others.
     */
    private String date;
    private Integer dateYear;
    private Integer dateMonth;
    private Integer dateDay;
    private Integer mode;
    private String pictureFilePath;
    /**
     * Dates are mutable and are stored and returned by reference, so changing a Date passed in or
     * handed out also changes this record; nothing requires endTime to follow startTime.
     */
    private Date startTime;
    private Date endTime;
    /**
     * step, distance and calories are totals supplied by the caller, not computed from startTime
     * and endTime.
     */
    private Integer step;
    private Float distance;
    private Float calories;
    private Integer climb;
    private Integer swingArm;
    private Integer lapRecording;
    private Integer poolLength;
    private String reserve0;
    private String reserve1;

    public SportRecord() {

    }

    /**
     * Copies all 21 arguments in the listed order without validation; any of them may be null.
     */
    public SportRecord(Long id, String mid, String bleMac, Integer upload, String date, Integer dateYear, Integer dateMonth, Integer dateDay, Integer mode, String pictureFilePath, Date startTime, Date endTime, Integer step, Float distance, Float calories, Integer climb, Integer swingArm, Integer lapRecording, Integer poolLength, String reserve0, String reserve1) {
        this.id = id;
        this.mid = mid;
        this.bleMac = bleMac;
        this.upload = upload;
        this.date = date;
        this.dateYear = dateYear;
        this.dateMonth = dateMonth;
        this.dateDay = dateDay;
        this.mode = mode;
        this.pictureFilePath = pictureFilePath;
        this.startTime = startTime;
        this.endTime = endTime;
        this.step = step;
        this.distance = distance;
        this.calories = calories;
        this.climb = climb;
        this.swingArm = swingArm;
        this.lapRecording = lapRecording;
        this.poolLength = poolLength;
        this.reserve0 = reserve0;
        this.reserve1 = reserve1;
    }

    public void setDateMonth(Integer dateMonth) {
        this.dateMonth = dateMonth;
    }

    public void setDateYear(Integer dateYear) {
        this.dateYear = dateYear;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLapRecording(Integer lapRecording) {
        this.lapRecording = lapRecording;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public void setPictureFilePath(String pictureFilePath) {
        this.pictureFilePath = pictureFilePath;
    }

    public void setPoolLength(Integer poolLength) {
        this.poolLength = poolLength;
    }

    public void setReserve0(String reserve0) {
        this.reserve0 = reserve0;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setStep(Integer step) {
        this.step = step;
    }

    public void setSwingArm(Integer swingArm) {
        this.swingArm = swingArm;
    }

    public void setUpload(Integer upload) {
        this.upload = upload;
    }

    public String getBleMac() {
        return bleMac;
    }

    public Float getCalories() {
        return calories;
    }

    public Integer getClimb() {
        return climb;
    }

    public String getDate() {
        return date;
    }

    public Integer getDateDay() {
        return dateDay;
    }

    public Integer getDateMonth() {
        return dateMonth;
    }

    public Integer getDateYear() {
        return dateYear;
    }

    public Float getDistance() {
        return distance;
    }

    /**
     * Returns the held Date object, not a copy, so callers that need to change it should copy it
     * first.
     */
    public Date getEndTime() {
        return endTime;
    }

    public Long getId() {
        return id;
    }

    public Integer getLapRecording() {
        return lapRecording;
    }

    public String getMid() {
        return mid;
    }

    public Integer getMode() {
        return mode;
    }

    public String getPictureFilePath() {
        return pictureFilePath;
    }

    public Integer getPoolLength() {
        return poolLength;
    }

    public String getReserve0() {
        return reserve0;
    }

    public String getReserve1() {
        return reserve1;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Integer getStep() {
        return step;
    }

    public Integer getSwingArm() {
        return swingArm;
    }

    public Integer getUpload() {
        return upload;
    }

    public void setBleMac(String bleMac) {
        this.bleMac = bleMac;
    }

    public void setCalories(Float calories) {
        this.calories = calories;
    }

    public void setClimb(Integer climb) {
        this.climb = climb;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Sets dateDay alone; date, dateYear and dateMonth must be set separately to stay consistent
     * with it.
     */
    public void setDateDay(Integer dateDay) {
        this.dateDay = dateDay;
    }
}
