// Stand-in for the CRP watch SDK (com.crrepa.ble), device-side, not served by any registry: only what this app calls.
package com.crrepa.ble.conn.bean;

public class CRPTodayWeatherInfo {
    public final String city, lunar, festival;
    public final int pm25, temperature, weatherId;

    public CRPTodayWeatherInfo(String city, String lunar, String festival, int pm25, int temperature, int weatherId) {
        this.city = city;
        this.lunar = lunar;
        this.festival = festival;
        this.pm25 = pm25;
        this.temperature = temperature;
        this.weatherId = weatherId;
    }
}
