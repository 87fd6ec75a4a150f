/*
 * Carries one stored row in public fields of boxed or String type, all null until a caller assigns
 * them.
 */
package app.model;

/**
 * Row of the legacy table "SleepC_Table" (see SleepCDao).
 */
public class SleepCEntity {
    public Long id;
    public String mid;
    public Integer upload;
    public String bleMac;
    public Boolean subsection;
    public String dateTime;
    public String date;
    public Integer dateYear;
    public Integer dateMonth;
    public Integer dateWeek;
    public Integer dateDay;
    public Integer dateHour;
    /**
     * time, shock and quality are separate nullable Integers, and no code here limits them or
     * relates them to each other.
     */
    public Integer time;
    public Integer shock;
    public Integer quality;
    public String reserve0;
    public String reserve1;
    public String data;

    public SleepCEntity() {
    }
}
