package app.model;

import java.util.Date;

/**
 * Row of the legacy table "Wdb_Sport_Pace_Table" (see WdbSportPaceDao).
 */
public class WdbSportPaceEntity {
    public Long id;
    public Float pace;
    public Date date;
    public String reserve0;

    public WdbSportPaceEntity() {
    }
}
