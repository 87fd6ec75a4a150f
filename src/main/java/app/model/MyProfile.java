/*
 * Holds one stored row in public fields. The full constructor copies its ten arguments into the
 * same-named fields without checks, and the empty one sets nothing.
 */
package app.model;

/**
 * Row of the legacy table "MyProfile_Table" (see MyProfileDao).
 */
public class MyProfile {
    public Long id;
    public String bleMac;
    public String date;
    public String dateTime;
    public Integer dateWeek;
    /**
     * weight and weightGoal are Strings rather than numbers, so any arithmetic on them needs
     * parsing first.
     */
    public String weight;
    public String weightUnit;
    public String weightGoal;
    public Integer year;
    public Integer month;

    public MyProfile() {
    }

    /**
     * weight, weightUnit and weightGoal are adjacent String parameters, so swapping them compiles
     * and the mix-up goes unnoticed.
     */
    public MyProfile(Long id, String bleMac, String date, String dateTime, Integer dateWeek, String weight, String weightUnit, String weightGoal, Integer year, Integer month) {
        this.id = id;
        this.bleMac = bleMac;
        this.date = date;
        this.dateTime = dateTime;
        this.dateWeek = dateWeek;
        this.weight = weight;
        this.weightUnit = weightUnit;
        this.weightGoal = weightGoal;
        this.year = year;
        this.month = month;
    }
}
