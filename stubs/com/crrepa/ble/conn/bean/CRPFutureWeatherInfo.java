// Stand-in for the CRP watch SDK (com.crrepa.ble), device-side, not served by any registry: only what this app calls.
package com.crrepa.ble.conn.bean;

import java.util.List;

public class CRPFutureWeatherInfo {
    public final List<FutureBean> future;

    public CRPFutureWeatherInfo(List<FutureBean> future) {
        this.future = future;
    }

    public static class FutureBean {
        public final int weatherId, lowTemperature, highTemperature;

        public FutureBean(int weatherId, int lowTemperature, int highTemperature) {
            this.weatherId = weatherId;
            this.lowTemperature = lowTemperature;
            this.highTemperature = highTemperature;
        }

        public int getWeatherId() { return weatherId; }

        public int getLowTemperature() { return lowTemperature; }

        public int getHighTemperature() { return highTemperature; }
    }
}
