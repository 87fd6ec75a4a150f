package app.model;

/**
 * Row of the legacy table "ZhECG_HeartRate_Table" (see ZhEcgHeartRateDao).
 */
public class ZhEcgHeartRateEntity {
    public Long id;
    public String mid;
    public String bleMac;
    public String dateTime;
    public Integer upload;
    public Integer dateYear;
    public Integer dateMonth;
    public Integer dateWeek;
    public Integer dateDay;
    public Integer dateHour;
    public Integer timing;
    public String date;
    public Integer recent;
    public Integer sleepMax;
    public Integer sleepMin;
    public Integer sleepAvg;
    public Integer dayMax;
    public Integer dayMin;
    public Integer dayAvg;
    public String data;
    public String reserve0;
    public String reserve1;

    public ZhEcgHeartRateEntity() {
    }
}
