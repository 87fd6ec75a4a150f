/*
 * Holds one temperature reading as a mutable bean: eight nullable fields, set through the
 * constructor or setters and returned unchanged by getters, with date, time and dateTime kept as
 * three separate strings that nothing here keeps in agreement.
 */
package app.model;

import java.io.Serializable;

public class TemperatureRecord implements Serializable {
    private Long id;
    private String mid;
    private String bleMac;
    private String date;
    private String time;
    private String dateTime;
    /**
     * temp and history are wrappers, so either may be null, and unboxing a null history in a
     * condition throws NullPointerException.
     */
    private Float temp;
    private Boolean history;

    public TemperatureRecord() {
    }

    /**
     * Assigns all eight arguments in order; date, time and dateTime are adjacent Strings, so
     * swapping them compiles unnoticed.
     */
    public TemperatureRecord(Long id, String mid, String bleMac, String date, String time, String dateTime, Float temp, Boolean history) {
        this.id = id;
        this.mid = mid;
        this.bleMac = bleMac;
        this.date = date;
        this.time = time;
        this.dateTime = dateTime;
        this.temp = temp;
        this.history = history;
    }

    public String getBleMac() {
        return this.bleMac;
    }

    public String getDate() {
        return this.date;
    }

    public String getDateTime() {
        return this.dateTime;
    }

    public Boolean getHistory() {
        return this.history;
    }

    public Long getId() {
        return this.id;
    }

    public String getMid() {
        return this.mid;
    }

    public Float getTemp() {
        return this.temp;
    }

    public String getTime() {
        return this.time;
    }

    public void setBleMac(String bleMac) {
        this.bleMac = bleMac;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setHistory(Boolean history) {
        this.history = history;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setTemp(Float temp) {
        this.temp = temp;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
