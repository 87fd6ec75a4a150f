/*
 * Carries one stored row in public mutable fields. The empty constructor sets nothing, so every
 * column stays null until it is assigned.
 */
package app.model;

/**
 * Row of the legacy table "Alpha_Steps_Table" (see AlphaStepsDao).
 */
public class AlphaStepsEntity {
    public Long id;
    public String mid;
    public String bleMac;
    public String date;
    public String dateTime;
    public Integer dateYear;
    public Integer dateMonth;
    public Integer dateWeek;
    public Integer dateDay;
    public Integer dateHour;
    public Integer upload;
    /**
     * Boxed Boolean, so null is possible, and unboxing a null into a boolean throws
     * NullPointerException.
     */
    public Boolean subsection;
    public Integer steps;
    public Float distance;
    public Float calorie;
    public String reserve0;
    public String reserve1;

    public AlphaStepsEntity() {
    }
}
