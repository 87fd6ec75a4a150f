/*
 * Holds one stored row in public nullable fields; nothing here derives or validates any of them.
 */
package app.model;

/**
 * Row of the legacy table "Sport_Delta_Table" (see SportDeltaDao).
 */
public class SportDeltaEntity {
    public Long id;
    public Integer deltaIndex;
    public Integer deltaMode;
    /**
     * deltaTimestamp is an Integer held apart from the String date and the dateHour and dateMin
     * parts, and nothing keeps them in step.
     */
    public Integer deltaTimestamp;
    public String date;
    public Integer dateHour;
    public Integer dateMin;
    public Integer deltaStep;
    public Integer deltaDistance;
    public Integer deltaCalorie;
    public Integer deltaPace;
    public Integer heartRate;
    public Integer altitude;
    public String reserve0;
    public String reserve1;
    public String data;

    public SportDeltaEntity() {
    }
}
