/*
 * Holds one weather reading as private fields, with one plain getter and one setter for each of
 * its 14 fields, and supports Java's default serialization since every field is a Long, Double,
 * Integer, String or Boolean. Nothing is computed: temperatures, codes, names and coordinates are
 * stored exactly as given.
 */
package app.model;

import java.io.Serializable;

/**
 * Weather info
 */
public class WeatherInfo implements Serializable {
    private Long id;
    /**
     * The three temperatures are independent; nothing enforces minTemp <= currTemp <= maxTemp, and
     * no unit is recorded with them.
     */
    private Double currTemp;
    private Double maxTemp;
    private Double minTemp;
    /**
     * weatherCode, weatherName and weatherDescribe are set separately, so changing the code leaves
     * the text as it was.
     */
    private Integer weatherCode;
    private String cityName;
    private Integer cityId;
    private String countryName;
    private String weatherName;
    private String weatherDescribe;
    /**
     * Coordinates are stored as given, with no range check on latitude or longitude.
     */
    private Double latitude;
    private Double longitude;
    private String date;
    /**
     * A Boolean wrapper, so it can be null as well as true or false; unboxing a null value into
     * boolean throws NullPointerException.
     */
    private Boolean isfuture;

    public WeatherInfo() {
    }

    public WeatherInfo(Long id, Double currTemp, Double maxTemp, Double minTemp, Integer weatherCode, String cityName, Integer cityId, String countryName, String weatherName, String weatherDescribe, Double latitude, Double longitude, String date, Boolean isfuture) {
        this.id = id;
        this.currTemp = currTemp;
        this.maxTemp = maxTemp;
        this.minTemp = minTemp;
        this.weatherCode = weatherCode;
        this.cityName = cityName;
        this.cityId = cityId;
        this.countryName = countryName;
        this.weatherName = weatherName;
        this.weatherDescribe = weatherDescribe;
        this.latitude = latitude;
        this.longitude = longitude;
        this.date = date;
        this.isfuture = isfuture;
    }

    public void setWeatherDescribe(String weatherDescribe) {
        this.weatherDescribe = weatherDescribe;
    }

    public void setWeatherName(String weatherName) {
        this.weatherName = weatherName;
    }

    public Integer getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountryName() {
        return countryName;
    }

    public Double getCurrTemp() {
        return currTemp;
    }

    public String getDate() {
        return date;
    }

    public Long getId() {
        return id;
    }

    /**
     * Uses a get prefix because the type is the Boolean wrapper, giving the bean property name
     * isfuture.
     */
    public Boolean getIsfuture() {
        return isfuture;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getMaxTemp() {
        return maxTemp;
    }

    public Double getMinTemp() {
        return minTemp;
    }

    public Integer getWeatherCode() {
        return weatherCode;
    }

    public String getWeatherDescribe() {
        return weatherDescribe;
    }

    public String getWeatherName() {
        return weatherName;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCurrTemp(Double currTemp) {
        this.currTemp = currTemp;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsfuture(Boolean isfuture) {
        this.isfuture = isfuture;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setMaxTemp(Double maxTemp) {
        this.maxTemp = maxTemp;
    }

    public void setMinTemp(Double minTemp) {
        this.minTemp = minTemp;
    }

    public void setWeatherCode(Integer weatherCode) {
        this.weatherCode = weatherCode;
    }
}
