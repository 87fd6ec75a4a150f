package app.device.sync;

import com.crrepa.ble.conn.listener.CRPBloodPressureChangeListener;

public final class BloodPressureListener implements CRPBloodPressureChangeListener {
    public static final BloodPressureListener INSTANCE = new BloodPressureListener();

    @Override
    public final void onBloodPressureChange(int min, int max) {
        HealthDataStore.Companion companion = HealthDataStore.Companion;
        companion.saveBloodPressure(min, max);
    }
}
