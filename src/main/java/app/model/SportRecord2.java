/*
 * Holds one exercise record as a plain mutable bean: twenty-six nullable wrapper-typed fields, set
 * either all at once through the positional constructor or one by one through setters, and read
 * back unchanged through matching getters. No method checks or derives anything, so the text date
 * and its year, month and day parts, or the start and end times, agree only if callers keep them
 * so. The only method with logic is toString, which builds a labelled one-line dump of every field
 * using StringBuilder and the Helpers routines. Instances can pass through Java serialization
 * because the class implements Serializable.
 */
package app.model;

import app.text.Helpers;
import java.io.Serializable;

/**
 * Serializable with no explicit serialVersionUID, so the runtime computes one from the class
 * structure, and adding, removing or retyping a field changes it so earlier serialized instances
 * no longer deserialize. With no equals or hashCode, two records holding identical values compare
 * unequal, and collections match them by identity only.
 */
public class SportRecord2 implements Serializable {
    /**
     * Every field is a wrapper type, so a field never set reads as null, and unboxing it into an
     * int or long throws NullPointerException.
     */
    private Long id;
    private String mid;
    private Integer upload;
    private String pictureFilePath;
    /**
     * date is kept apart from dateYear, dateMonth and dateDay below; nothing here fills one from
     * the others, so changing one leaves the others stale.
     */
    private String date;
    private Integer dateYear;
    private Integer dateMonth;
    private Integer dateDay;
    private Integer mode;
    private Integer goalMode;
    private Integer goal;
    private Long startTime;
    private Long endTime;
    private Integer times;
    private Integer step;
    private Integer distance;
    private Integer calories;
    private Integer avgPace;
    private Integer avgHeartRate;
    private Integer maxHeartRate;
    private Integer avgAltitude;
    private Long deltaIndex;
    private Long gpsIndex;
    private String reserve0;
    private String reserve1;
    private String data;

    /**
     * Leaves every field null until setters fill them.
     */
    public SportRecord2() {
    }

    /**
     * Assigns the arguments positionally in field declaration order; many neighbours share a type,
     * such as dateYear, dateMonth and dateDay or startTime and endTime, so swapping two arguments
     * compiles silently and stores values in the wrong fields.
     */
    public SportRecord2(Long id, String mid, Integer upload, String pictureFilePath, String date, Integer dateYear, Integer dateMonth, Integer dateDay, Integer mode, Integer goalMode, Integer goal, Long startTime, Long endTime, Integer times, Integer step, Integer distance, Integer calories, Integer avgPace, Integer avgHeartRate, Integer maxHeartRate, Integer avgAltitude, Long deltaIndex, Long gpsIndex, String reserve0, String reserve1, String data) {
        this.id = id;
        this.mid = mid;
        this.upload = upload;
        this.pictureFilePath = pictureFilePath;
        this.date = date;
        this.dateYear = dateYear;
        this.dateMonth = dateMonth;
        this.dateDay = dateDay;
        this.mode = mode;
        this.goalMode = goalMode;
        this.goal = goal;
        this.startTime = startTime;
        this.endTime = endTime;
        this.times = times;
        this.step = step;
        this.distance = distance;
        this.calories = calories;
        this.avgPace = avgPace;
        this.avgHeartRate = avgHeartRate;
        this.maxHeartRate = maxHeartRate;
        this.avgAltitude = avgAltitude;
        this.deltaIndex = deltaIndex;
        this.gpsIndex = gpsIndex;
        this.reserve0 = reserve0;
        this.reserve1 = reserve1;
        this.data = data;
    }

    /**
     * Setters store the given reference as is, including null, with no range check and no check
     * against related fields.
     */
    public void setAvgAltitude(Integer avgAltitude) {
        this.avgAltitude = avgAltitude;
    }

    public void setAvgHeartRate(Integer avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public void setAvgPace(Integer avgPace) {
        this.avgPace = avgPace;
    }

    public void setCalories(Integer calories) {
        this.calories = calories;
    }

    public void setData(String data) {
        this.data = data;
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

    public void setDateYear(Integer dateYear) {
        this.dateYear = dateYear;
    }

    public void setDeltaIndex(Long deltaIndex) {
        this.deltaIndex = deltaIndex;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setGoal(Integer goal) {
        this.goal = goal;
    }

    public void setGoalMode(Integer goalMode) {
        this.goalMode = goalMode;
    }

    public void setGpsIndex(Long gpsIndex) {
        this.gpsIndex = gpsIndex;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMaxHeartRate(Integer maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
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

    public void setReserve0(String reserve0) {
        this.reserve0 = reserve0;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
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
     * Getters return the stored wrapper unchanged, so callers must handle null for any field never
     * set.
     */
    public Integer getAvgAltitude() {
        return this.avgAltitude;
    }

    public Integer getAvgHeartRate() {
        return this.avgHeartRate;
    }

    public Integer getAvgPace() {
        return this.avgPace;
    }

    public Integer getCalories() {
        return this.calories;
    }

    public String getData() {
        return this.data;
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

    public Integer getDateYear() {
        return this.dateYear;
    }

    public Long getDeltaIndex() {
        return this.deltaIndex;
    }

    public Integer getDistance() {
        return this.distance;
    }

    public Long getEndTime() {
        return this.endTime;
    }

    public Integer getGoal() {
        return this.goal;
    }

    public Integer getGoalMode() {
        return this.goalMode;
    }

    public Long getGpsIndex() {
        return this.gpsIndex;
    }

    public Long getId() {
        return this.id;
    }

    public Integer getMaxHeartRate() {
        return this.maxHeartRate;
    }

    public String getMid() {
        return this.mid;
    }

    public Integer getMode() {
        return this.mode;
    }

    public String getPictureFilePath() {
        return this.pictureFilePath;
    }

    @Override
    public String toString() {
        // The output begins with Sport{ rather than with the class name.
        StringBuilder sb = Helpers.newStringBuilder("Sport{id=");
        // append receives a Long here, so Java picks the Object overload and a null id prints as
        // null instead of throwing; the same holds for each Integer and Long field below.
        sb.append(this.id);
        sb.append(", mid='");
        // Each string field is passed to appendWithChar together with the quote character and the
        // label text of the next field, and the next line appends that field's value directly, so
        // the label for upload appears only through this call.
        Helpers.appendWithChar(sb, this.mid, '\'', ", upload=");
        sb.append(this.upload);
        sb.append(", pictureFilePath='");
        // Two appendWithChar calls run back to back because pictureFilePath and date are both
        // quoted string fields; the second call carries the label that opens dateYear.
        Helpers.appendWithChar(sb, this.pictureFilePath, '\'', ", date='");
        Helpers.appendWithChar(sb, this.date, '\'', ", dateYear=");
        sb.append(this.dateYear);
        sb.append(", dateMonth=");
        sb.append(this.dateMonth);
        sb.append(", dateDay=");
        sb.append(this.dateDay);
        sb.append(", mode=");
        sb.append(this.mode);
        sb.append(", goalMode=");
        sb.append(this.goalMode);
        sb.append(", goal=");
        sb.append(this.goal);
        sb.append(", startTime=");
        sb.append(this.startTime);
        sb.append(", endTime=");
        sb.append(this.endTime);
        sb.append(", times=");
        sb.append(this.times);
        sb.append(", step=");
        sb.append(this.step);
        sb.append(", distance=");
        sb.append(this.distance);
        sb.append(", calories=");
        sb.append(this.calories);
        sb.append(", avgPace=");
        sb.append(this.avgPace);
        sb.append(", avgHeartRate=");
        sb.append(this.avgHeartRate);
        sb.append(", maxHeartRate=");
        sb.append(this.maxHeartRate);
        sb.append(", avgAltitude=");
        sb.append(this.avgAltitude);
        sb.append(", deltaIndex=");
        sb.append(this.deltaIndex);
        sb.append(", gpsIndex=");
        sb.append(this.gpsIndex);
        sb.append(", reserve0='");
        Helpers.appendWithChar(sb, this.reserve0, '\'', ", reserve1='");
        // The call for reserve1 carries the label that opens data; data itself is appended
        // directly and closed with its own quote on the next line, unlike the other string fields.
        Helpers.appendWithChar(sb, this.reserve1, '\'', ", data='");
        sb.append(this.data);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }

    public String getReserve0() {
        return this.reserve0;
    }

    public String getReserve1() {
        return this.reserve1;
    }

    /**
     * startTime and endTime are independent Long values; nothing here compares them or derives one
     * from the other.
     */
    public Long getStartTime() {
        return this.startTime;
    }

    public Integer getStep() {
        return this.step;
    }

    public Integer getTimes() {
        return this.times;
    }

    /**
     * upload is an Integer, not a Boolean; any value, null included, is accepted and returned
     * unchanged.
     */
    public Integer getUpload() {
        return this.upload;
    }
}
