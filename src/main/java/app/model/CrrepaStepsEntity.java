/*
 * Plain holder of one stored row. Its public mutable fields are each boxed or String, and all are
 * null after the empty constructor.
 */
package app.model;

/**
 * Row of the legacy table "CRREPA_Steps_Table" (see CRREPAStepsDao).
 */
public class CrrepaStepsEntity {
    public Long id;
    public String mid;
    public String bleMac;
    public String date;
    public Integer dateYear;
    public Integer dateMonth;
    public Integer dateWeek;
    public Integer dateDay;
    public Integer dateHour;
    public Integer upload;
    public Boolean history;
    public Boolean historyIntact;
    public Integer steps;
    /**
     * distance and calorie are boxed Floats, so either may be null, and unboxing a null throws
     * NullPointerException.
     */
    public Float distance;
    public Float calorie;
    public String data;
    public String reserve0;
    public String reserve1;

    public CrrepaStepsEntity() {
    }
}
