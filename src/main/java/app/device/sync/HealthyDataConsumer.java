/*
 * Takes one live HealthyDataResult from the wristband stream and writes its readings to
 * HealthDataStore. It logs the whole result and the body temperature first. Each reading is then
 * saved on its own, and only when it is positive, so a zero or negative value is never stored.
 */
package app.device.sync;

import app.util.AppLogger;
import com.htsmart.wristband2.bean.HealthyDataResult;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class HealthyDataConsumer<T> implements Consumer {
    /**
     * A shared stateless instance; accept keeps nothing between calls.
     */
    public static final HealthyDataConsumer INSTANCE = new HealthyDataConsumer();

    public HealthyDataConsumer() {
    }

    @Override
    public final void accept(Object object) {
        HealthyDataResult result = (HealthyDataResult)object;
        Intrinsics.checkNotNullParameter(result, "healthyDataResult");
        int heartRate = result.getHeartRate();
        int oxygen = result.getOxygen();
        float temperatureBody = result.getTemperatureBody();
        int diastolicPressure = result.getDiastolicPressure();
        int systolicPressure = result.getSystolicPressure();
        StringBuilder builder = new StringBuilder();
        builder.append("\u540c\u6b65\u6700\u540e\u4e00\u6b21\u6570\u636e  ");
        builder.append(result);
        builder.append("  temp ");
        builder.append(temperatureBody);
        builder.append("   ");
        AppLogger.INSTANCE.log(builder.toString());
        // A zero reading is skipped, so a result with heart rate 0 but oxygen 97 stores only the
        // oxygen value.
        if (heartRate > 0) {
            HealthDataStore.Companion.saveHeartRate(heartRate);
        }
        if (oxygen > 0) {
            HealthDataStore.Companion.saveBloodOxygen(oxygen);
        }
        if (temperatureBody > 0.0f) {
            HealthDataStore.Companion.saveCurrentTemp(temperatureBody);
        }
        // Blood pressure is stored as a pair only when both values are positive; systolic 120 with
        // diastolic 0 stores nothing.
        if (systolicPressure > 0 && diastolicPressure > 0) {
            HealthDataStore.Companion.saveBloodPressure(systolicPressure, diastolicPressure);
        }
    }
}
