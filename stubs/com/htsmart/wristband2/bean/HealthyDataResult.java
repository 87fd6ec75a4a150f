// Stand-in for the FitCloud watch SDK (com.htsmart.wristband2), device-side, not served by any registry: only what this app calls.
package com.htsmart.wristband2.bean;

public class HealthyDataResult {
    private int heartRate, oxygen, systolicPressure, diastolicPressure;
    private float temperatureBody;

    public HealthyDataResult(int heartRate, int oxygen, int systolicPressure, int diastolicPressure, float temperatureBody) {
        this.heartRate = heartRate;
        this.oxygen = oxygen;
        this.systolicPressure = systolicPressure;
        this.diastolicPressure = diastolicPressure;
        this.temperatureBody = temperatureBody;
    }

    public int getHeartRate() { return heartRate; }
    public int getOxygen() { return oxygen; }
    public int getSystolicPressure() { return systolicPressure; }
    public int getDiastolicPressure() { return diastolicPressure; }
    public float getTemperatureBody() { return temperatureBody; }
}
