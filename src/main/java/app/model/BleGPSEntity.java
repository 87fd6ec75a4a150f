/*
 * Holds one stored row in public nullable fields with no logic. It declares no id field, and
 * gpsIndex is kept as a String rather than a number.
 */
package app.model;

/**
 * Row of the legacy table "Ble_GPS_Table" (see BleGPSDao).
 */
public class BleGPSEntity {
    public String gpsIndex;
    public String dateTime;
    public Integer dateYear;
    public Integer dateMonth;
    public Integer dateDay;
    public Integer hour;
    public Integer minute;
    public Integer second;
    public Float lon;
    public Float lat;
    public Integer height;
    public Integer distance;
    public Integer pace;

    public BleGPSEntity() {
    }
}
