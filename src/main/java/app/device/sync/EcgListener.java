/*
 * ECG callbacks registered on the watch connection. Every callback ignores its data, so ECG
 * readings are neither stored nor forwarded, and the two callbacks that take arguments only reject
 * null.
 */
package app.device.sync;

import com.crrepa.ble.conn.listener.CRPBleECGChangeListener;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class EcgListener implements CRPBleECGChangeListener {
    @Override
    public void onECGChange(int[] ecg) {
        Intrinsics.checkNotNullParameter(ecg, "ecg");
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onMeasureComplete() {
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onTransCpmplete(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
    }
}
