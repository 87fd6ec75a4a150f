/*
 * Shared receiver for the watch's drink-water period report whose callback does nothing, so the
 * reported period is discarded.
 */
package app.device.sync;

import com.crrepa.ble.conn.bean.CRPDrinkWaterPeriodInfo;
import com.crrepa.ble.conn.callback.CRPDeviceDrinkWaterPeriodCallback;

public final class DrinkWaterPeriodHandler implements CRPDeviceDrinkWaterPeriodCallback {
    public static final DrinkWaterPeriodHandler INSTANCE = new DrinkWaterPeriodHandler();

    public DrinkWaterPeriodHandler() {
    }

    /**
     * Left empty; the info is neither stored nor forwarded.
     */
    @Override // com.crrepa.ble.conn.callback.CRPDeviceDrinkWaterPeriodCallback
    public final void onDrinkWaterPeriod(CRPDrinkWaterPeriodInfo info) {
    }
}
