/*
 * Holds one stored row as public nullable fields. Nothing here computes or checks them, and the
 * empty constructor sets none of them.
 */
package app.model;

/**
 * Row of the legacy table "Sleep_CRREPA_Table" (see CRREPASleepDao).
 */
public class CrrepaSleepEntity {
    public Long id;
    public String mid;
    public String bleMac;
    public String date;
    public Boolean subsection;
    public Integer sleepModel;
    public Integer dateYear;
    public Integer dateMonth;
    public Integer dateWeek;
    public Integer dateDay;
    public Integer upload;
    public Integer dateHour;
    public Integer dateMin;
    /**
     * totalSleepTime, totalTime, light, deep and sober are stored separately; no code here keeps
     * them consistent with one another.
     */
    public Integer totalSleepTime;
    public Integer totalTime;
    public Integer light;
    public Integer deep;
    public Integer sober;
    public Integer wakeUpNumber;
    /**
     * sleepList and data are free text, and no format is enforced here.
     */
    public String sleepList;
    public String data;
    public String reserve0;
    public String reserve1;

    public CrrepaSleepEntity() {
    }
}
