/*
 * Holds a record id, Integer sport type, start Date and remark in public fields; the constructor
 * keeps the caller's Date object itself, not a copy.
 */
package app.model;

import java.util.Date;

/**
 * Basic entry in a sport activity
 */
public class SportEntry {
    public Long recordId;
    public Integer sportType;
    public Date startTime;
    public String remark;

    public SportEntry() {
    }

    public SportEntry(Long recordId, Integer sportType, Date startTime, String remark) {
        this.recordId = recordId;
        this.sportType = sportType;
        this.startTime = startTime;
        this.remark = remark;
    }

}
