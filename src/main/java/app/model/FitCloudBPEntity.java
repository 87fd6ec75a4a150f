/*
 * Holds one stored row in public nullable fields. Only five fields have getters, and each getter
 * reads its field directly, so the getter and the field give the same value.
 */
package app.model;

/**
 * Row of the legacy table "FITCLOUD_BP_TABLE" (see FitCloudBPDao).
 */
public class FitCloudBPEntity {
    public Long id;
    public String mid;
    public String bleMac;
    public String date;
    public String time;
    public String dateTime;
    public String ecgDataArr;
    public String ppgDataArr;
    public Integer ecgHR;
    public Integer ecgSBP;
    public Integer ecgDBP;
    public Boolean history;
    public Integer healthHrvIndex;
    public Integer healthFatigueIndex;
    public Integer healthLoadIndex;
    public Integer healthBodyIndex;
    public Integer healtHeartIndex;

    public FitCloudBPEntity() {
    }

    public String getBleMac() {
        return bleMac;
    }

    /**
     * Returns the boxed Integer unchanged, so the result can be null, and unboxing it then throws
     * NullPointerException.
     */
    public Integer getEcgSBP() {
        return ecgSBP;
    }

    public Integer getEcgDBP() {
        return ecgDBP;
    }

    public String getDateTime() {
        return dateTime;
    }

    /**
     * The result is a boxed Boolean that can be null; testing it in an if unboxes it and throws.
     */
    public Boolean getHistory() {
        return history;
    }
}
