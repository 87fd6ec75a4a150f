/*
 * Holds one sports detail record as private fields, each with exactly one getter and one setter
 * that store or return the value unchanged. It supports Java's default serialization because every
 * field is a Long, Integer or String. Most measurements, including distance, pace, heart and the
 * array fields, are kept as text, so any parsing or unit handling happens outside this class.
 */
package app.model;

import java.io.Serializable;

/**
 * A sports detail.
 */
public class SportDetail implements Serializable {
    /**
     * No serialVersionUID is declared, so the JVM computes one from the class shape; adding,
     * removing or retyping a field changes it and stops older serialized instances from being read
     * back.
     */
    private Long id;
    private String mid;
    private String bleMac;
    private String sportType;
    /**
     * Reached through getSportIndex and setSportIndex, so the bean property name is sportIndex
     * while reflective field access sees sport_index.
     */
    private String sport_index;
    private String startTime;
    private String date;
    /**
     * dateyear, datemonth and dateday are Integers kept apart from the text date and datetime; no
     * method here keeps them in agreement.
     */
    private Integer dateyear;
    private Integer datemonth;
    private Integer dateday;
    private String datetime;
    private String time;
    /**
     * From here to heart every value is a String, so number format and units are whatever the
     * caller wrote; nothing is parsed or range-checked.
     */
    private String distance;
    private String calorie;
    private String pace;
    private String speed;
    private String frequency;
    private String step;
    private String altitude;
    private String heart;
    private String pauseTime;
    private String pauseNumber;
    private String maxStride;
    private String minStride;
    /**
     * Each array field holds a whole series as a single String; how elements are separated is not
     * decided in this class.
     */
    private String heartArray;
    private String frenquencyArray;
    private String speedArray;
    private String paceArray;
    private String altitudeArray;
    private String tragjectoryArray;
    private String pictureFilePath;
    private String reserve0;
    /**
     * Capitalised unlike the other fields; getUpload and setUpload read and write it, and the
     * constructor's upload parameter is assigned here.
     */
    private Integer Upload;

    public SportDetail() {

    }

    /**
     * Takes all 33 fields positionally, most of them consecutive Strings, so two swapped arguments
     * compile without error and land in the wrong fields; null is accepted for every parameter.
     */
    public SportDetail(Long id, String mid, String bleMac, String sportType, String sport_index, String startTime, String date, Integer dateyear, Integer datemonth, Integer dateday, String datetime, String time, String distance, String calorie, String pace, String speed, String frequency, String step, String altitude, String heart, String pauseTime, String pauseNumber, String maxStride, String minStride, String heartArray, String frenquencyArray, String speedArray, String paceArray, String altitudeArray, String tragjectoryArray, String pictureFilePath, String reserve0, Integer upload) {
        this.id = id;
        this.mid = mid;
        this.bleMac = bleMac;
        this.sportType = sportType;
        this.sport_index = sport_index;
        this.startTime = startTime;
        this.date = date;
        this.dateyear = dateyear;
        this.datemonth = datemonth;
        this.dateday = dateday;
        this.datetime = datetime;
        this.time = time;
        this.distance = distance;
        this.calorie = calorie;
        this.pace = pace;
        this.speed = speed;
        this.frequency = frequency;
        this.step = step;
        this.altitude = altitude;
        this.heart = heart;
        this.pauseTime = pauseTime;
        this.pauseNumber = pauseNumber;
        this.maxStride = maxStride;
        this.minStride = minStride;
        this.heartArray = heartArray;
        this.frenquencyArray = frenquencyArray;
        this.speedArray = speedArray;
        this.paceArray = paceArray;
        this.altitudeArray = altitudeArray;
        this.tragjectoryArray = tragjectoryArray;
        this.pictureFilePath = pictureFilePath;
        this.reserve0 = reserve0;
        this.Upload = upload;
    }

    public String getSportType() {
        return sportType;
    }

    public String getSportIndex() {
        return sport_index;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStep() {
        return step;
    }

    public String getTime() {
        return time;
    }

    public String getTragjectoryArray() {
        return tragjectoryArray;
    }

    public Integer getUpload() {
        return Upload;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public void setAltitudeArray(String altitudeArray) {
        this.altitudeArray = altitudeArray;
    }

    public void setBleMac(String bleMac) {
        this.bleMac = bleMac;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDateday(Integer dateday) {
        this.dateday = dateday;
    }

    public void setDatemonth(Integer datemonth) {
        this.datemonth = datemonth;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setDateyear(Integer dateyear) {
        this.dateyear = dateyear;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setFrenquencyArray(String frenquencyArray) {
        this.frenquencyArray = frenquencyArray;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setHeart(String heart) {
        this.heart = heart;
    }

    public void setHeartArray(String heartArray) {
        this.heartArray = heartArray;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMaxStride(String maxStride) {
        this.maxStride = maxStride;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMinStride(String minStride) {
        this.minStride = minStride;
    }

    public void setPace(String pace) {
        this.pace = pace;
    }

    public String getAltitude() {
        return altitude;
    }

    public void setPaceArray(String paceArray) {
        this.paceArray = paceArray;
    }

    public String getAltitudeArray() {
        return altitudeArray;
    }

    public void setPauseNumber(String pauseNumber) {
        this.pauseNumber = pauseNumber;
    }

    public String getBleMac() {
        return bleMac;
    }

    public void setPauseTime(String pauseTime) {
        this.pauseTime = pauseTime;
    }

    public String getCalorie() {
        return calorie;
    }

    public void setPictureFilePath(String pictureFilePath) {
        this.pictureFilePath = pictureFilePath;
    }

    public String getDate() {
        return date;
    }

    public void setReserve0(String reserve0) {
        this.reserve0 = reserve0;
    }

    public Integer getDateday() {
        return dateday;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public Integer getDatemonth() {
        return datemonth;
    }

    public void setSpeedArray(String speedArray) {
        this.speedArray = speedArray;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public Integer getDateyear() {
        return dateyear;
    }

    /**
     * The parameter carries the field's own name, so the this. qualifier is what makes the
     * assignment reach sport_index.
     */
    public void setSportIndex(String sport_index) {
        this.sport_index = sport_index;
    }

    public String getDistance() {
        return distance;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getFrenquencyArray() {
        return frenquencyArray;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getHeart() {
        return heart;
    }

    public void setTragjectoryArray(String tragjectoryArray) {
        this.tragjectoryArray = tragjectoryArray;
    }

    public String getHeartArray() {
        return heartArray;
    }

    /**
     * The parameter upload differs from the field Upload only in case, so this assignment needs no
     * this. qualifier.
     */
    public void setUpload(Integer upload) {
        Upload = upload;
    }

    public Long getId() {
        return id;
    }

    public String getMaxStride() {
        return maxStride;
    }

    public String getMid() {
        return mid;
    }

    public String getMinStride() {
        return minStride;
    }

    public String getPace() {
        return pace;
    }

    public String getPaceArray() {
        return paceArray;
    }

    public String getPauseNumber() {
        return pauseNumber;
    }

    public String getPauseTime() {
        return pauseTime;
    }

    public String getPictureFilePath() {
        return pictureFilePath;
    }

    public String getReserve0() {
        return reserve0;
    }

    public String getSpeed() {
        return speed;
    }

    /**
     * Like every getter here, returns null when the field was never set.
     */
    public String getSpeedArray() {
        return speedArray;
    }
}
