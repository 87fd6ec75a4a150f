package app.model;

/**
 * Row of the legacy table "Wdb_Sleep_Table" (see WdbSleepDao).
 */
public class WdbSleepEntity {
    public Long id;
    public String mid;
    public String bleMac;
    public String date;
    public Boolean subsection;
    public Integer dateYear;
    public Integer dateMonth;
    public Integer dateWeek;
    public Integer dateDay;
    public Integer upload;
    public Integer dateHour;
    public Integer dateMin;
    public Integer sleepMode;
    public Integer light;
    public Integer deep;
    public Integer sober;
    public String data;
    public String reserve0;
    public String reserve1;

    public WdbSleepEntity() {
    }
}
