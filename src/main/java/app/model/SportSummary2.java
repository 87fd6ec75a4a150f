/*
 * Holds the summary of one session as a mutable bean of twenty-eight nullable fields, set through
 * the positional constructor or setters and returned unchanged by getters. It keeps max, average
 * and min triples for heart, frequency and pace, plus totals for time, distance, calorie and
 * steps, and nothing here computes or checks them, so an average outside its min and max is stored
 * as given. The time of day is split into hour, minute and second alongside the text date and
 * dateTime, again with no link between them.
 */
package app.model;

import java.io.Serializable;

/**
 * Serializable with no explicit serialVersionUID, so changing the field layout breaks reading
 * earlier serialized instances; with no equals or hashCode, two equal-valued summaries compare
 * unequal.
 */
public class SportSummary2 implements Serializable {
    private Long id;
    private String mid;
    private String bleMac;
    private Integer upload;
    private String date;
    private String dateTime;
    private Integer dateYear;
    private Integer dateMonth;
    private Integer dateDay;
    /**
     * hour, minute and second are separate from dateTime; setting one never updates the other.
     */
    private Integer hour;
    private Integer minute;
    private Integer second;
    private Integer mode;
    /**
     * sportTime, sportDistance, sportCalorie and sportStep are Integer totals, unlike the Float
     * distance and calories of SportSegment, so summing segments into them requires a conversion.
     */
    private Integer sportTime;
    private Integer sportDistance;
    private Integer sportCalorie;
    private Integer sportStep;
    /**
     * Each triple is stored as three unrelated fields; no ordering such as min not above avg is
     * enforced.
     */
    private Integer maxHeart;
    private Integer avgHeart;
    private Integer minHeart;
    private Integer maxFrequency;
    private Integer avgFrequency;
    private Integer minFrequency;
    private Integer maxPace;
    private Integer avgPace;
    private Integer minPace;
    /**
     * pictureFilePath is a plain String; nothing here checks that a file exists at that path.
     */
    private String pictureFilePath;
    private String reserve0;

    public SportSummary2() {
    }

    /**
     * Takes twenty-eight arguments in declaration order; long runs of Integer parameters, such as
     * the nine min, avg and max values, let a misplaced argument compile without error.
     */
    public SportSummary2(Long id, String mid, String bleMac, Integer upload, String date, String dateTime, Integer dateYear, Integer dateMonth, Integer dateDay, Integer hour, Integer minute, Integer second, Integer mode, Integer sportTime, Integer sportDistance, Integer sportCalorie, Integer sportStep, Integer maxHeart, Integer avgHeart, Integer minHeart, Integer maxFrequency, Integer avgFrequency, Integer minFrequency, Integer maxPace, Integer avgPace, Integer minPace, String pictureFilePath, String reserve0) {
        this.id = id;
        this.mid = mid;
        this.bleMac = bleMac;
        this.upload = upload;
        this.date = date;
        this.dateTime = dateTime;
        this.dateYear = dateYear;
        this.dateMonth = dateMonth;
        this.dateDay = dateDay;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.mode = mode;
        this.sportTime = sportTime;
        this.sportDistance = sportDistance;
        this.sportCalorie = sportCalorie;
        this.sportStep = sportStep;
        this.maxHeart = maxHeart;
        this.avgHeart = avgHeart;
        this.minHeart = minHeart;
        this.maxFrequency = maxFrequency;
        this.avgFrequency = avgFrequency;
        this.minFrequency = minFrequency;
        this.maxPace = maxPace;
        this.avgPace = avgPace;
        this.minPace = minPace;
        this.pictureFilePath = pictureFilePath;
        this.reserve0 = reserve0;
    }

    /**
     * getSportTime and getUpload sit apart from the other getters but behave the same, returning
     * the stored value or null.
     */
    public Integer getSportTime() {
        return sportTime;
    }

    public Integer getUpload() {
        return upload;
    }

    /**
     * Setters store the argument as is, including null, without range checks.
     */
    public void setAvgFrequency(Integer avgFrequency) {
        this.avgFrequency = avgFrequency;
    }

    public void setAvgHeart(Integer avgHeart) {
        this.avgHeart = avgHeart;
    }

    public void setAvgPace(Integer avgPace) {
        this.avgPace = avgPace;
    }

    public void setBleMac(String bleMac) {
        this.bleMac = bleMac;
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

    public void setDateYear(Integer dateYear) {
        this.dateYear = dateYear;
    }

    public void setHour(Integer hour) {
        this.hour = hour;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMaxFrequency(Integer maxFrequency) {
        this.maxFrequency = maxFrequency;
    }

    public void setMaxHeart(Integer maxHeart) {
        this.maxHeart = maxHeart;
    }

    public void setMaxPace(Integer maxPace) {
        this.maxPace = maxPace;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMinFrequency(Integer minFrequency) {
        this.minFrequency = minFrequency;
    }

    public void setMinHeart(Integer minHeart) {
        this.minHeart = minHeart;
    }

    public void setMinPace(Integer minPace) {
        this.minPace = minPace;
    }

    public void setMinute(Integer minute) {
        this.minute = minute;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public void setPictureFilePath(String pictureFilePath) {
        this.pictureFilePath = pictureFilePath;
    }

    public void setReserve0(String reserve0) {
        this.reserve0 = reserve0;
    }

    public void setSecond(Integer second) {
        this.second = second;
    }

    public void setSportCalorie(Integer sportCalorie) {
        this.sportCalorie = sportCalorie;
    }

    /**
     * Getters and setters are interleaved from here on; each getter still only returns its field.
     */
    public Integer getAvgFrequency() {
        return this.avgFrequency;
    }

    public void setSportDistance(Integer sportDistance) {
        this.sportDistance = sportDistance;
    }

    public Integer getAvgHeart() {
        return this.avgHeart;
    }

    public void setSportStep(Integer sportStep) {
        this.sportStep = sportStep;
    }

    public Integer getAvgPace() {
        return this.avgPace;
    }

    public void setSportTime(Integer sportTime) {
        this.sportTime = sportTime;
    }

    public String getBleMac() {
        return this.bleMac;
    }

    /**
     * upload is an Integer, and any value is accepted, null included.
     */
    public void setUpload(Integer upload) {
        this.upload = upload;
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

    public Integer getHour() {
        return this.hour;
    }

    public Long getId() {
        return this.id;
    }

    public Integer getMaxFrequency() {
        return this.maxFrequency;
    }

    public Integer getMaxHeart() {
        return this.maxHeart;
    }

    public Integer getMaxPace() {
        return this.maxPace;
    }

    public String getMid() {
        return this.mid;
    }

    public Integer getMinFrequency() {
        return this.minFrequency;
    }

    public Integer getMinHeart() {
        return this.minHeart;
    }

    public Integer getMinPace() {
        return this.minPace;
    }

    public Integer getMinute() {
        return this.minute;
    }

    public Integer getMode() {
        return this.mode;
    }

    public String getPictureFilePath() {
        return this.pictureFilePath;
    }

    public String getReserve0() {
        return this.reserve0;
    }

    public Integer getSecond() {
        return this.second;
    }

    public Integer getSportCalorie() {
        return this.sportCalorie;
    }

    public Integer getSportDistance() {
        return this.sportDistance;
    }

    /**
     * Returns sportStep as stored; callers unboxing it to int must handle null.
     */
    public Integer getSportStep() {
        return this.sportStep;
    }
}
