/*
 * Holds one Bluetooth step record in public, mutable fields that callers read and write directly,
 * with no getters, setters or checks. The full constructor copies its 18 arguments into the
 * matching fields, and toString prints every field in declaration order on one line.
 */
package app.model;

import app.text.Helpers;

/**
 * Bluetooth steps.
 */
public class BleSteps {
    public Long id;
    public String mid;
    public String bleMac;
    /**
     * The text date and the numeric dateYear through dateHour are separate fields; nothing here
     * derives one from the other or keeps them in agreement.
     */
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
    public Float distance;
    public Float calorie;
    public String data;
    public String reserve0;
    public String reserve1;

    /**
     * Leaves every field null, since all are wrapper or reference types, so readers must check
     * steps or distance for null before unboxing.
     */
    public BleSteps() {

    }

    /**
     * Stores each argument as given, null or out of range included; many neighbouring parameters
     * share a type, so a swapped pair still compiles.
     */
    public BleSteps(Long id, String mid, String bleMac, String date, Integer dateYear, Integer dateMonth, Integer dateWeek, Integer dateDay, Integer dateHour, Integer upload, Boolean history, Boolean historyIntact, Integer steps, Float distance, Float calorie, String data, String reserve0, String reserve1) {
        this.id = id;
        this.mid = mid;
        this.bleMac = bleMac;
        this.date = date;
        this.dateYear = dateYear;
        this.dateMonth = dateMonth;
        this.dateWeek = dateWeek;
        this.dateDay = dateDay;
        this.dateHour = dateHour;
        this.upload = upload;
        this.history = history;
        this.historyIntact = historyIntact;
        this.steps = steps;
        this.distance = distance;
        this.calorie = calorie;
        this.data = data;
        this.reserve0 = reserve0;
        this.reserve1 = reserve1;
    }

    @Override
    public String toString() {
        // Output opens with the literal text BLESteps{id= and then id; wrapper fields go through
        // StringBuilder.append(Object), which writes null for a null field.
        StringBuilder builder = Helpers.newStringBuilder("BLESteps{id=");
        builder.append(id);
        builder.append(", mid='");
        // Each appendWithChar call gets a string field, the quote character and the label that
        // opens the next field, chaining mid, bleMac and date.
        Helpers.appendWithChar(builder, mid, '\'',", bleMac='");
        Helpers.appendWithChar(builder, bleMac, '\'',", date='");
        Helpers.appendWithChar(builder, date, '\'',", dateYear=");
        builder.append(dateYear);
        builder.append(", dateMonth=");
        builder.append(dateMonth);
        builder.append(", dateWeek=");
        builder.append(dateWeek);
        builder.append(", dateDay=");
        builder.append(dateDay);
        builder.append(", dateHour=");
        builder.append(dateHour);
        builder.append(", upload=");
        builder.append(upload);
        builder.append(", history=");
        builder.append(history);
        builder.append(", historyIntact=");
        builder.append(historyIntact);
        builder.append(", steps=");
        builder.append(steps);
        builder.append(", distance=");
        builder.append(distance);
        builder.append(", calorie=");
        builder.append(calorie);
        builder.append(", data='");
        Helpers.appendWithChar(builder, data, '\'', ", reserve0='");
        Helpers.appendWithChar(builder, reserve0, '\'', ", reserve1='");
        // reserve1 is the last field, so its closing quote and the final brace are appended here
        // directly.
        return builder.append(reserve1).append('\'').append('}').toString();
    }
}
