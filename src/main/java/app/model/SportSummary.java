/*
 * Holds a summary in public fields: the id, type, start Date and remark also found in SportEntry,
 * plus distance, calorie and heart rate, with no inheritance between them; the constructor copies
 * all seven arguments unchanged.
 */
package app.model;

import java.util.Date;

/**
 * A sports summary
 */
public class SportSummary {
    public Long recordId;
    public Integer sportType;
    public Float distance;
    public Float calorie;
    public Integer heartRate;
    public Date startTime;
    public String remark;

    public SportSummary() {
    }

    public SportSummary(Long recordId, Integer sportType, Float distance, Float calorie, Integer heartRate, Date startTime, String remark) {
        this.recordId = recordId;
        this.sportType = sportType;
        this.distance = distance;
        this.calorie = calorie;
        this.heartRate = heartRate;
        this.startTime = startTime;
        this.remark = remark;
    }
}
