/*
 * On each sleep-change notice from the pedometer SDK, reads today's sleep summary from the SDK's
 * store and logs it. It logs the totals, then the start and end times, then each sleep segment
 * with its state, duration, end time point and a label. Nothing is stored or posted.
 */
package app.device.sync;

import com.dradanor.orunningplus.manager.UETManager;
import com.yc.pedometer.info.SleepTimeInfo;
import com.yc.pedometer.sdk.SleepChangeListener;

import java.util.Date;

import app.util.DateUtils;
import app.text.Helpers;
import app.util.AppLogger;

public final class SleepChangeHandler implements SleepChangeListener {
    public static final SleepChangeHandler instance = new SleepChangeHandler();

    @Override
    public final void onSleepChange() {
        AppLogger logger = AppLogger.INSTANCE;
        logger.log("睡眠更新");
        UETManager companion = UETManager.Companion;
        // The day key is today's date as eight digits, year then month then day. When there is no
        // record for that day, null comes back and only the first log line is written.
        SleepTimeInfo info = UETManager.getSqlOperate().querySleepInfo(DateUtils.formatDate(new Date(), "yyyyMMdd"));
        if (info != null) {
            int sleepTotalTime = info.getSleepTotalTime();
            int deepTime = info.getDeepTime();
            int lightTime = info.getLightTime();
            int awakeTime = info.getAwakeTime();
            int beginTime = info.getBeginTime();
            int endTime = info.getEndTime();
            logger.log("querySleepInfo: TotalTime = " + sleepTotalTime);
            logger.log("querySleepInfo: deep = " + deepTime);
            logger.log("querySleepInfo: light = " + lightTime);
            logger.log("querySleepInfo: awake = " + awakeTime);
            logger.log("querySleepInfo: begin = " + beginTime);
            logger.log("querySleepInfo: end = " + endTime);
            int[] sleepStatueArray = info.getSleepStatueArray();
            int[] durationTimeArray = info.getDurationTimeArray();
            int[] timePointArray = info.getTimePointArray();
            int index = 0;
            // Only the state array is null-checked. The three arrays are read by the same index,
            // so the duration and time-point arrays must be at least as long as the state array.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sleepStatueArray, "statue");
            int length = sleepStatueArray.length;
            for (; index < length; index++) {
                AppLogger loopLogger = AppLogger.INSTANCE;
                loopLogger.log(Helpers.newStringBuilder("querySleepInfo: 睡眠状态 = ").append(sleepStatueArray[index]).toString());
                loopLogger.log("querySleepInfo: 睡眠状态持续时间 = " + durationTimeArray[index]);
                Helpers.callbackWithBuilder(new StringBuilder().append("querySleepInfo: 结束时间点 = "),
                        timePointArray[index], loopLogger);
                // Status 0 deep sleep, 1 light sleep, 2 awake
                int status = sleepStatueArray[index];
                String label;
                // For any other state, continue skips the label, although its three detail lines
                // were already logged; for example, states [0, 1, 2, 5] get labels only for the
                // first three.
                if (status != 0) {
                    if (status != 1) {
                        if (status != 2) {
                            continue;
                        }
                        label = "醒来";
                    } else {
                        label = "浅睡";
                    }
                } else {
                    label = "深睡";
                }
                loopLogger.log(label);
            }
        }
    }
}
