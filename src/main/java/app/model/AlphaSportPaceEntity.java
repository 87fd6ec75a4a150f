package app.model;

import java.util.Date;

/**
 * Row of the legacy table "Alpha_Sport_Pace_Table" (see AlphaSportPaceDao).
 */
public class AlphaSportPaceEntity {
    public Long id;
    public Integer pace;
    public Date date;
    public String reserve0;

    public AlphaSportPaceEntity() {
    }
}
