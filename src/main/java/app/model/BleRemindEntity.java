/*
 * Holds one stored row as public nullable fields; no method here checks their values or links them
 * to each other.
 */
package app.model;

/**
 * Row of the legacy table "Ble_Remind_Table" (see BLERemindDao).
 */
public class BleRemindEntity {
    public Long id;
    public String bleMac;
    public Integer remind;
    public Integer deviceType;
    public Integer serial;
    public Integer type;
    public Boolean open;
    /**
     * startHour, startMinute, endHour and endMinute are separate Integers; nothing here keeps them
     * within clock ranges.
     */
    public Integer startHour;
    public Integer startMinute;
    public Integer endHour;
    public Integer endMinute;
    public String repeat;
    public Integer interval;
    public Integer threshold;
    public String reserve0;
    public String reserve1;

    public BleRemindEntity() {
    }
}
