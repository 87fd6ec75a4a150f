/*
 * Holds one stored row in public mutable fields. The empty constructor leaves them all null, while
 * the full constructor copies each of its sixteen arguments into the field of the same name.
 */
package app.model;

/**
 * Row of the legacy table "HeartrateC_Table" (see HeartrateCDao).
 */
public class HeartrateCEntity {
    public Long id;
    public String mid;
    public Integer upload;
    public Integer protocolVersion;
    public String bleMac;
    public String dateTime;
    public String date;
    public Integer dateYear;
    public Integer dateMonth;
    public Integer dateWeek;
    public Integer dateDay;
    public Integer dateHour;
    public Integer bmp;
    public String reserve0;
    public String reserve1;
    public String data;

    public HeartrateCEntity() {
    }

    /**
     * Arguments follow the field order, and several runs share one type (bleMac, dateTime and
     * date; dateYear through bmp; reserve0, reserve1 and data), so a swapped pair still compiles
     * and is stored as given.
     */
    public HeartrateCEntity(Long id, String mid, Integer upload, Integer protocolVersion, String bleMac, String dateTime, String date, Integer dateYear, Integer dateMonth, Integer dateWeek, Integer dateDay, Integer dateHour, Integer bmp, String reserve0, String reserve1, String data) {
        // No argument is validated; a null is stored exactly as passed.
        this.id = id;
        this.mid = mid;
        this.upload = upload;
        this.protocolVersion = protocolVersion;
        this.bleMac = bleMac;
        this.dateTime = dateTime;
        this.date = date;
        this.dateYear = dateYear;
        this.dateMonth = dateMonth;
        this.dateWeek = dateWeek;
        this.dateDay = dateDay;
        this.dateHour = dateHour;
        this.bmp = bmp;
        this.reserve0 = reserve0;
        this.reserve1 = reserve1;
        this.data = data;
    }
}
