package app.model;

/**
 * Row of the legacy table "Sport_GPS_Table" (see SportGPSDao).
 */
public class SportGPSEntity {
    public Long id;
    public Integer gpsIndex;
    public Integer gpsMode;
    public Integer gpsTimestamp;
    public String date;
    public Float latitude;
    public Float longitude;
    public String reserve0;
    public String reserve1;
    public String data;

    public SportGPSEntity() {
    }
}
