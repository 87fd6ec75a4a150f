/*
 * Shared receiver for the watch's period time report whose callback is empty; both the integer
 * argument and the info object are ignored.
 */
package app.device.sync;

import com.crrepa.ble.conn.bean.CRPPeriodTimeInfo;
import com.crrepa.ble.conn.callback.CRPDevicePeriodTimeCallback;

public final class PeriodTimeHandler implements CRPDevicePeriodTimeCallback {
    public static final PeriodTimeHandler INSTANCE = new PeriodTimeHandler();

    public PeriodTimeHandler() {
    }

    @Override // com.crrepa.ble.conn.callback.CRPDevicePeriodTimeCallback
    public final void onPeriodTime(int i, CRPPeriodTimeInfo info) {
    }
}
