/*
 * Turns the watch's running step count for today into per-hour history records. onStepChange saves
 * the current totals, then reads this device's history records for today through StepDayQuery. It
 * removes the current hour's record with StepHourQuery and saves what remains of the count as the
 * current hour's steps. Past-step callbacks are only logged.
 */
package app.device.sync;

import com.crrepa.ble.conn.bean.CRPStepInfo;
import com.crrepa.ble.conn.listener.CRPStepChangeListener;
import com.dradanor.orunningplus.bean.StepBean;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import java.util.Date;
import java.util.List;

import app.util.DateUtils;
import app.util.AppLogger;
import kotlin.jvm.internal.Intrinsics;

public final class StepChangeListener2 implements CRPStepChangeListener {
    @Override
    public void onPastStepChange(int sn, CRPStepInfo info) {
        Intrinsics.checkNotNullParameter(info, "info");
        AppLogger.INSTANCE.debug("onPastStepChange " + sn + " " + info.getTime());
    }

    @Override
    public void onStepChange(CRPStepInfo info) {
        Intrinsics.checkNotNullParameter(info, "info");
        Date date = new Date();
        HealthDataStore.Companion companion2 = HealthDataStore.Companion;
        // Distance is divided by 1000 before saving; steps and calories pass unchanged.
        companion2.saveCurrentStep(date, info.getSteps(), ((float) info.getDistance()) / 1000.0f, info.getCalories());
        UserDeviceManager mInstance2 = UserDeviceManager.instance;
        String address = UserDeviceManager.getInstance().getDeviceInfo().getBleAddress();
        int year = DateUtils.getYear(date);
        int month = DateUtils.getMonth(date);
        int day = DateUtils.getDayOfMonth(date);
        int hour = DateUtils.getHourOfDay(date);
        List<StepBean> allStepInDay = RealmExtensionsKt.query(new StepBean(), new StepDayQuery(address, year, month, day));
        int stepTotal = 0;
        boolean hourRecordExists = false;
        // Steps of the current hour are replaced; earlier hours count towards the day total
        for (StepBean previousStep : allStepInDay) {
            if (hour == previousStep.getHour()) {
                hourRecordExists = true;
            } else {
                stepTotal += previousStep.getStep();
            }
        }
        // hourRecordExists marks that a record for this hour exists. That record is cleared before the
        // new value is saved.
        if (hourRecordExists) {
            RealmExtensionsKt.delete(new StepBean(), new StepHourQuery(address, year, month, day, hour));
        }
        // Example: the watch reports 5000 steps today and hours 8 and 9 already hold 1200 and 800.
        // During hour 10 the saved value is 5000 − 2000 = 3000. A result of zero or less saves
        // nothing, so the current hour then has no record.
        int stepValue = info.getSteps() - stepTotal;
        if (stepValue > 0) {
            HealthDataStore.Companion companion = HealthDataStore.Companion;
            companion.saveStepRecord(date, stepValue, ((float) info.getDistance()) / 1000.0f, info.getCalories());
        }
    }
}
