/*
 * A single listener implements both blood-pressure callback interfaces and stores every reading
 * through HealthDataStore.
 */
package app.device.sync;

import app.text.Helpers;
import app.util.AppLogger;
import com.crrepa.ble.conn.listener.CRPBloodPressureChangeListener;
import com.yc.pedometer.sdk.BloodPressureChangeListener;

public final class BloodPressureListener implements BloodPressureChangeListener, CRPBloodPressureChangeListener {
    public static final BloodPressureListener INSTANCE = new BloodPressureListener();

    /**
     * The three-argument callback logs the high value, the low value and the status, then stores
     * only the two pressures.
     */
    public final void onBloodPressureChange(int highPressure, int lowPressure, int status) {
        AppLogger logger = AppLogger.INSTANCE;
        Helpers.appendAndLog(new StringBuilder().append("血压更新 ").append(highPressure).append("  ").append(lowPressure).append(' '), status, logger);
        HealthDataStore.Companion.saveBloodPressure(highPressure, lowPressure);
    }

    /**
     * The two-argument callback stores the pair without logging it.
     */
    @Override
    public final void onBloodPressureChange(int systolic, int diastolic) {
        HealthDataStore.Companion.saveBloodPressure(systolic, diastolic);
    }
}
