/*
 * Holds one stored row in public mutable fields. All of them are nullable and all stay unset after
 * the empty constructor.
 */
package app.model;

/**
 * Row of the legacy table "HeartRate_2503_Table" (see HR2503Dao).
 */
public class HR2503Entity {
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
     * Both history flags are boxed Booleans, so a null must be handled before unboxing.
     */
    public Boolean history;
    public Boolean historyIntact;
    public Integer heartRate;
    public String data;
    public String reserve0;
    public String reserve1;

    public HR2503Entity() {
    }
}
