package app.model;

/**
 * Row of the legacy table "StepsC_Table" (see StepsCDao).
 */
public class StepsCEntity {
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
    public Integer step;
    public Integer dayStep;
    public Float distance;
    public Float dayDistance;
    public Float calories;
    public Float dayCalories;
    public String reserve0;
    public String reserve1;
    public String data;

    public StepsCEntity() {
    }
}
