/*
 * Plain holder for one stored row. Its public mutable fields are each boxed or String, so all stay
 * null after the empty constructor.
 */
package app.model;

/**
 * Row of the legacy table "Steps_2503_Table" (see Steps2503Dao).
 */
public class Steps2503Entity {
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
    public Boolean subsection;
    public Integer mode;
    public Integer steps;
    public Float distance;
    public Float calorie;
    public Integer time;
    /**
     * subsection and history are boxed Booleans, so either can be null, and unboxing a null
     * throws.
     */
    public Boolean history;
    public String data;
    public String reserve0;
    public String reserve1;

    public Steps2503Entity() {
    }
}
