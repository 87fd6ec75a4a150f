/*
 * Carries one stored row in public mutable fields of boxed or String type. The empty constructor
 * leaves every field null, so callers that unbox heartRate or timing must check for null first.
 */
package app.model;

/**
 * Row of the legacy table "CRREPA_HeartRate_Table" (see CRREPAHeartRateDao).
 */
public class CrrepaHeartRateEntity {
    public Long id;
    public String mid;
    public String bleMac;
    public String date;
    public String dateTime;
    public Integer upload;
    public Integer dateYear;
    public Integer dateMonth;
    public Integer dateWeek;
    public Integer dateDay;
    public Integer dateHour;
    public Integer timing;
    public Integer heartRate;
    public String reserve0;
    public String reserve1;

    public CrrepaHeartRateEntity() {
    }
}
