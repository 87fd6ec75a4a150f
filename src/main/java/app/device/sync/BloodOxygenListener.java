/*
 * Handles blood-oxygen callbacks from the watch. Each live reading is stored through
 * HealthDataStore.saveBloodOxygen, while the timed-measurement callbacks only log what arrives and
 * store nothing.
 */
package app.device.sync;

import com.crrepa.ble.conn.bean.CRPBloodOxygenInfo;
import com.crrepa.ble.conn.listener.CRPBloodOxygenChangeListener;

import app.text.Helpers;
import app.util.AppLogger;

public final class BloodOxygenListener implements CRPBloodOxygenChangeListener {
    @Override
    public void onBloodOxygenChange(int bloodOxygen) {
        HealthDataStore.Companion companion = HealthDataStore.Companion;
        companion.saveBloodOxygen(bloodOxygen);
    }

    @Override
    public void onTimingMeasure(int bloodOxygen) {
        Helpers.callbackConcat("onTimingMeasure ", bloodOxygen, AppLogger.INSTANCE);
    }

    @Override
    public void onTimingMeasureResult(CRPBloodOxygenInfo info) {
        AppLogger.INSTANCE.debug("onTimingMeasureResult " + info);
    }
}
