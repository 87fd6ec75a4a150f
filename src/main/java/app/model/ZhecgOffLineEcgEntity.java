package app.model;

/**
 * Row of the legacy table "OffLineEcg_ZHECG_Table" (see ZHECGOffLineEcgDao).
 */
public class ZhecgOffLineEcgEntity {
    public Long id;
    public String mid;
    public String bleMac;
    public String date;
    public String time;
    public String dateTime;
    public String ecgDataArr;
    public String ppgDataArr;
    public Integer ecgHR;
    public Integer ecgSBP;
    public Integer ecgDBP;
    public Integer healthHrvIndex;
    public Integer healthFatigueIndex;
    public Integer healthLoadIndex;
    public Integer healthBodyIndex;
    public Integer healtHeartIndex;

    public ZhecgOffLineEcgEntity() {
    }
}
