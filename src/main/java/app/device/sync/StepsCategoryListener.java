/*
 * Step-category reports from the watch. The shared INSTANCE is registered on each connection, and
 * the callback only logs the date type, time interval and step list without storing anything.
 */
package app.device.sync;

import com.crrepa.ble.conn.bean.CRPStepsCategoryInfo;
import com.crrepa.ble.conn.listener.CRPStepsCategoryChangeListener;

import app.util.AppLogger;
import kotlin.jvm.internal.Intrinsics;

public final class StepsCategoryListener implements CRPStepsCategoryChangeListener {
    public static final StepsCategoryListener INSTANCE = new StepsCategoryListener();

    @Override
    public final void onStepsCategoryChange(CRPStepsCategoryInfo info) {
        AppLogger h2 = AppLogger.INSTANCE;
        Intrinsics.checkExpressionValueIsNotNull(info, "info");
        h2.debug("魔样历史计步 " + info.getDateType() + "  " + info.getTimeInterval() + " " + info.getStepsList());
    }
}
