package app.device.sync;

import app.text.Helpers;
import app.util.AppLogger;
import com.crrepa.ble.conn.listener.CRPBloodPressureChangeListener;
import com.yc.pedometer.sdk.BloodPressureChangeListener;

/**
 * Shared listener that logs each blood pressure reading. Only the first two values go to the
 * saver; the third is only logged.
 */
public final class BloodPressureListener implements BloodPressureChangeListener, CRPBloodPressureChangeListener {
    public static final BloodPressureListener INSTANCE = new BloodPressureListener();

    public final void onBloodPressureChange(int i, int i2, int i3) {
        AppLogger logger = AppLogger.INSTANCE;
        Helpers.appendAndLog(new StringBuilder().append("血压更新 ").append(i).append("  ").append(i2).append(' '), i3, logger);
        HealthDataStore.Companion.saveBloodPressure(i, i2);
    }

    @Override
    public final void onBloodPressureChange(int min, int max) {
        HealthDataStore.Companion.saveBloodPressure(min, max);
    }
}
