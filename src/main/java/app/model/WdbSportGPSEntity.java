package app.model;

import java.util.Date;

/**
 * Row of the legacy table "Wdb_Sport_GPS_Table" (see WdbSportGPSDao).
 */
public class WdbSportGPSEntity {
    public Long id;
    public Float lon;
    public Float lat;
    public Integer height;
    public Date date;
    public Integer step;
    public Integer heartrate;
    public Float distance;
    public String reserve0;

    public WdbSportGPSEntity() {
    }
}
