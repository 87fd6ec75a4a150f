/*
 * Holds one stored row as public nullable fields. The full constructor assigns each of its ten
 * arguments to the field of the same name with no checks, and the empty constructor assigns none.
 */
package app.model;

/**
 * Row of the legacy table "Reminders_Table" (see RemindersDao).
 */
public class Reminder {
    public Long id;
    public String time;
    public String days;
    public Integer ring;
    public Integer alertType;
    /**
     * flag is boxed, so null is a third state beside true and false.
     */
    public Boolean flag;
    public Integer type;
    public String reserve0;
    public String reserve1;
    public String data;

    public Reminder() {
    }

    /**
     * time and days are adjacent Strings, and ring and alertType are adjacent Integers, so a
     * swapped pair compiles and is stored as given.
     */
    public Reminder(Long id, String time, String days, Integer ring, Integer alertType, Boolean flag, Integer type, String reserve0, String reserve1, String data) {
        this.id = id;
        this.time = time;
        this.days = days;
        this.ring = ring;
        this.alertType = alertType;
        this.flag = flag;
        this.type = type;
        this.reserve0 = reserve0;
        this.reserve1 = reserve1;
        this.data = data;
    }
}
