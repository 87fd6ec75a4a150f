/*
 * Stores sleep data reported by the watch. onSleepChange books the whole night under yesterday's
 * date: it saves the light, restful and sober totals, then saves each detail segment as a
 * sub-sleep entry at a time built from yesterday's date and the segment's minute value. Type codes
 * 0 to 2 pass through unchanged, and any other code is stored as 1. Past-sleep callbacks are only
 * logged.
 */
package app.device.sync;

import com.crrepa.ble.conn.bean.CRPSleepInfo;
import com.crrepa.ble.conn.listener.CRPSleepChangeListener;

import java.util.Date;
import java.util.List;

import app.util.AppLogger;
import app.util.DateUtils;
import kotlin.jvm.internal.Intrinsics;

public final class SleepChangeListener2 implements CRPSleepChangeListener {
    @Override
    public void onPastSleepChange(int sn, CRPSleepInfo info) {
        Intrinsics.checkNotNullParameter(info, "info");
        AppLogger.INSTANCE.debug("onPastSleepChange  " + sn + "  " + info);
    }

    @Override
    public void onSleepChange(CRPSleepInfo info) {
        int type;
        Intrinsics.checkNotNullParameter(info, "info");
        // Every total and segment in this callback is dated from yesterday, taken when the
        // callback runs, whatever the segment times are.
        Date date = DateUtils.Companion.getYesterday(new Date());
        HealthDataStore.Companion companion = HealthDataStore.Companion;
        companion.saveSleepTotal(date, info.getLightTime(), info.getRestfulTime(), info.getSoberTime());

        List<CRPSleepInfo.DetailBean> details = info.getDetails();
        // A null detail list leaves only the totals saved.
        if (details != null) {
            for (CRPSleepInfo.DetailBean detailBean : details) {
                Intrinsics.checkExpressionValueIsNotNull(detailBean, "it");
                switch (detailBean.getType()) {
                    case 0:
                        type = 0;
                        break;
                    case 1:
                        type = 1;
                        break;
                    case 2:
                        type = 2;
                        break;
                    default:
                        type = 1;
                        break;
                }
                String formatDate = DateUtils.Companion.formatDate(date, "yyyy-MM-dd");
                AppLogger.INSTANCE.debug("归类 " + info.getDetails().indexOf(detailBean) + "  " + (info.getDetails().size() - 1));
                // Each segment's position is found with indexOf. With three segments, indices 0
                // and 1 are placed at their start time, and index 2, the last one, at its end
                // time.
                if (info.getDetails().indexOf(detailBean) == info.getDetails().size() - 1) {
                    // The last segment is placed at its end time
                    String formatMinutes = DateUtils.Companion.formatMinutes(detailBean.getEndTime());
                    // The day and the minutes are joined and parsed with yyyy-MM-dd HH:mm; when
                    // parsing gives null, the segment is skipped without saving.
                    Date parseDate = DateUtils.Companion.parseDate(formatDate + " " + formatMinutes, "yyyy-MM-dd HH:mm");
                    if (parseDate != null) {
                        HealthDataStore.Companion.saveSubSleep(parseDate, type, detailBean.getTotalTime());
                        AppLogger.INSTANCE.debug("魔样睡眠细节 last " + detailBean.getEndTime() + ' ' + formatMinutes + "  " + parseDate + "  " + type + "  " + detailBean.getTotalTime() + ' ' + detailBean.getType());
                    }
                } else {
                    // The minute value of the start time becomes the HH:mm part that is parsed
                    // below.
                    String formatMinutes2 = DateUtils.Companion.formatMinutes(detailBean.getStartTime());
                    Date parseDate2 = DateUtils.Companion.parseDate(formatDate + " " + formatMinutes2, "yyyy-MM-dd HH:mm");
                    if (parseDate2 != null) {
                        HealthDataStore.Companion companion3 = HealthDataStore.Companion;
                        companion3.saveSubSleep(parseDate2, type, detailBean.getTotalTime());
                        AppLogger.INSTANCE.debug("魔样睡眠细节  " + detailBean.getEndTime() + ' ' + formatMinutes2 + "  " + parseDate2 + "  " + type + "  " + detailBean.getTotalTime() + ' ' + detailBean.getType());
                    }
                }
            }
        }
    }
}
