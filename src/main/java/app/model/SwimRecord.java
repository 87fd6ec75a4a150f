/*
 * Holds one swimming record as a mutable bean of twenty-three nullable fields, set through the
 * positional constructor or setters and returned unchanged by getters. Unlike the other records in
 * this package it has no id or mid field, so instances are told apart only by the values they
 * hold, such as bleMac and dateTime. The start moment is stored twice, as the text date and
 * dateTime and as the integers swimYear through swimSecond, and two list-like values are kept as
 * plain Strings whose format nothing here parses or checks.
 */
package app.model;

import java.io.Serializable;

/**
 * Serializable with no explicit serialVersionUID and no equals or hashCode, so the serialized form
 * tracks the field layout and equality is by identity.
 */
public class SwimRecord implements Serializable {
    private String bleMac;
    private String date;
    private String dateTime;
    private Integer swimType;
    private Integer swimYear;
    private Integer swimMonth;
    private Integer swimDay;
    /**
     * swimHour, swimMinute and swimSecond are unchecked integers; nothing here derives them from
     * dateTime or writes them back to it.
     */
    private Integer swimHour;
    private Integer swimMinute;
    private Integer swimSecond;
    private Integer swimTime;
    private Integer swimCalorie;
    private Integer swimLength;
    private Integer swimNumber;
    /**
     * swimSwolf is stored as given; no method here computes it from swimTime, swimLength or
     * swimNumber.
     */
    private Integer swimSwolf;
    private Integer swimMaxPace;
    private Integer swimAvgPace;
    private Integer swimMinPace;
    private Integer swimPosture;
    /**
     * swimPostureList and swimNumberList are opaque Strings; their element count and separator are
     * left to the caller, and nothing checks that they match swimPosture or swimNumber.
     */
    private String swimPostureList;
    private String swimNumberList;
    private String reserve0;
    private String reserve1;

    public SwimRecord() {
    }

    /**
     * Twenty-three arguments in declaration order, with sixteen consecutive Integers from swimType
     * to swimPosture, so a shifted argument compiles silently.
     */
    public SwimRecord(String bleMac, String date, String dateTime, Integer swimType, Integer swimYear, Integer swimMonth, Integer swimDay, Integer swimHour, Integer swimMinute, Integer swimSecond, Integer swimTime, Integer swimCalorie, Integer swimLength, Integer swimNumber, Integer swimSwolf, Integer swimMaxPace, Integer swimAvgPace, Integer swimMinPace, Integer swimPosture, String swimPostureList, String swimNumberList, String reserve0, String reserve1) {
        this.bleMac = bleMac;
        this.date = date;
        this.dateTime = dateTime;
        this.swimType = swimType;
        this.swimYear = swimYear;
        this.swimMonth = swimMonth;
        this.swimDay = swimDay;
        this.swimHour = swimHour;
        this.swimMinute = swimMinute;
        this.swimSecond = swimSecond;
        this.swimTime = swimTime;
        this.swimCalorie = swimCalorie;
        this.swimLength = swimLength;
        this.swimNumber = swimNumber;
        this.swimSwolf = swimSwolf;
        this.swimMaxPace = swimMaxPace;
        this.swimAvgPace = swimAvgPace;
        this.swimMinPace = swimMinPace;
        this.swimPosture = swimPosture;
        this.swimPostureList = swimPostureList;
        this.swimNumberList = swimNumberList;
        this.reserve0 = reserve0;
        this.reserve1 = reserve1;
    }

    /**
     * Setters store the argument as is, null included, with no validation.
     */
    public void setReserve0(String reserve0) {
        this.reserve0 = reserve0;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }

    /**
     * The three pace setters are independent; nothing keeps swimAvgPace between swimMinPace and
     * swimMaxPace.
     */
    public void setSwimAvgPace(Integer swimAvgPace) {
        this.swimAvgPace = swimAvgPace;
    }

    public void setSwimCalorie(Integer swimCalorie) {
        this.swimCalorie = swimCalorie;
    }

    public void setSwimDay(Integer swimDay) {
        this.swimDay = swimDay;
    }

    public void setSwimHour(Integer swimHour) {
        this.swimHour = swimHour;
    }

    public void setSwimLength(Integer swimLength) {
        this.swimLength = swimLength;
    }

    public void setSwimMaxPace(Integer swimMaxPace) {
        this.swimMaxPace = swimMaxPace;
    }

    public void setSwimMinPace(Integer swimMinPace) {
        this.swimMinPace = swimMinPace;
    }

    public void setSwimMinute(Integer swimMinute) {
        this.swimMinute = swimMinute;
    }

    public void setSwimMonth(Integer swimMonth) {
        this.swimMonth = swimMonth;
    }

    public void setSwimNumber(Integer swimNumber) {
        this.swimNumber = swimNumber;
    }

    public void setSwimNumberList(String swimNumberList) {
        this.swimNumberList = swimNumberList;
    }

    public void setSwimPosture(Integer swimPosture) {
        this.swimPosture = swimPosture;
    }

    public void setSwimPostureList(String swimPostureList) {
        this.swimPostureList = swimPostureList;
    }

    public void setSwimSecond(Integer swimSecond) {
        this.swimSecond = swimSecond;
    }

    public void setSwimSwolf(Integer swimSwolf) {
        this.swimSwolf = swimSwolf;
    }

    public void setSwimTime(Integer swimTime) {
        this.swimTime = swimTime;
    }

    public void setSwimType(Integer swimType) {
        this.swimType = swimType;
    }

    public void setSwimYear(Integer swimYear) {
        this.swimYear = swimYear;
    }

    /**
     * Getters return the stored value, or null if the field was never set.
     */
    public String getBleMac() {
        return this.bleMac;
    }

    public String getDate() {
        return this.date;
    }

    public String getDateTime() {
        return this.dateTime;
    }

    public String getReserve0() {
        return this.reserve0;
    }

    public String getReserve1() {
        return this.reserve1;
    }

    public Integer getSwimAvgPace() {
        return this.swimAvgPace;
    }

    public Integer getSwimCalorie() {
        return this.swimCalorie;
    }

    public Integer getSwimDay() {
        return this.swimDay;
    }

    public Integer getSwimHour() {
        return this.swimHour;
    }

    public Integer getSwimLength() {
        return this.swimLength;
    }

    public Integer getSwimMaxPace() {
        return this.swimMaxPace;
    }

    public Integer getSwimMinPace() {
        return this.swimMinPace;
    }

    public Integer getSwimMinute() {
        return this.swimMinute;
    }

    public Integer getSwimMonth() {
        return this.swimMonth;
    }

    public Integer getSwimNumber() {
        return this.swimNumber;
    }

    public String getSwimNumberList() {
        return this.swimNumberList;
    }

    public Integer getSwimPosture() {
        return this.swimPosture;
    }

    public String getSwimPostureList() {
        return this.swimPostureList;
    }

    public Integer getSwimSecond() {
        return this.swimSecond;
    }

    public Integer getSwimSwolf() {
        return this.swimSwolf;
    }

    public Integer getSwimTime() {
        return this.swimTime;
    }

    public Integer getSwimType() {
        return this.swimType;
    }

    public Integer getSwimYear() {
        return this.swimYear;
    }

    /**
     * The bleMac, date and dateTime setters come last but work like the rest; changing date does
     * not touch swimYear, swimMonth or swimDay.
     */
    public void setBleMac(String bleMac) {
        this.bleMac = bleMac;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
