/*
 * Shared heart-rate listener for the pedometer SDK: each reported rate is logged with its extra
 * value and stored through HealthDataStore, while the extra value is only logged.
 */
package app.device.sync;

import com.yc.pedometer.sdk.RateChangeListener;

import app.util.AppLogger;

public final class RateChangeLogger implements RateChangeListener {
    public static final RateChangeLogger instance = new RateChangeLogger();

    @Override
    public final void onRateChange(int rate, int extra) {
        AppLogger.INSTANCE.log("RateChangeListener " + rate + " " + extra);
        HealthDataStore.Companion.saveHeartRate(rate);
    }
}
