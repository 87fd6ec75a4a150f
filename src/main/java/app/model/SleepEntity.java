/*
 * Holds one stored row as public nullable fields, with no logic and nothing set by the empty
 * constructor.
 */
package app.model;

/**
 * Row of the legacy table "Sleep_Table" (see SleepDao).
 */
public class SleepEntity {
    public Long id;
    public String mid;
    public Integer upload;
    public String bleMac;
    public Boolean subsection;
    public String date;
    /**
     * light and deep are Strings, not Integers, so numeric use needs parsing first; nothing here
     * checks their content.
     */
    public String light;
    public String deep;
    public Integer dateYear;
    public Integer dateMonth;
    public Integer dateWeek;
    public Integer dateDay;
    public Integer dateHour;
    public Integer dateMin;
    public Integer mode;
    public String reserve0;
    public String reserve1;
    public String data;

    public SleepEntity() {
    }
}
