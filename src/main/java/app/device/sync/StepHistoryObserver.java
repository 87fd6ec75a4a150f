/*
 * Saves hourly step history received from the watch and merges it into a day total. Each list
 * entry carries year, month, day, hour and a running step count. onNext turns the counts into
 * per-entry deltas, derives distance and calories from the user profile, and saves one record per
 * entry. It then saves the sums as the current step total for the last entry's date. onComplete
 * posts UPDATE_TYPE_SPORT with the current time.
 */
package app.device.sync;

import app.text.Helpers;
import app.util.AppLogger;
import app.util.DateUtils;
import app.util.PreferenceStore;
import org.greenrobot.eventbus.EventBus;
import app.event.MessageEvent;
import com.dradanor.orunningplus.bean.UserInfo;
import io.reactivex.observers.DisposableObserver;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class StepHistoryObserver extends DisposableObserver<List<? extends HashMap<?, ?>>> {
    public StepHistoryObserver() {
    }

    @Override
    public void onNext(List<? extends HashMap<?, ?>> list) {
        int stepDelta;
        Intrinsics.checkNotNullParameter(list, "listHistory");
        AppLogger logger = AppLogger.INSTANCE;
        StringBuilder builder = Helpers.newStringBuilder("saveHistoryStep: onNext thread : ");
        Thread currentThread = Thread.currentThread();
        Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
        builder.append(currentThread.getName());
        logger.info(builder.toString());
        logger.info("onNext " + list.size());
        int size = list.size();
        Date date = null;
        float totalDistance = 0.0f;
        float totalCalories = 0.0f;
        int lastStep = 0;
        int totalStep = 0;
        int index = 0;
        while (index < size) {
            HashMap hashMap = (HashMap) list.get(index);
            // Values are parsed from their string form, so a missing key (which gives "null") or a
            // non-numeric value throws NumberFormatException.
            int year = Integer.parseInt(String.valueOf(hashMap.get("year")));
            int month = Integer.parseInt(String.valueOf(hashMap.get("month")));
            int day = Integer.parseInt(String.valueOf(hashMap.get("day")));
            int hour = Integer.parseInt(String.valueOf(hashMap.get("hour")));
            int step = Integer.parseInt(String.valueOf(hashMap.get("step")));
            // Counts are taken as running totals: steps 100, 250, 0, 80 give deltas 100, 150, 0,
            // 80, because a zero entry also resets the previous count. A drop to a lower nonzero
            // count gives a negative delta, which is saved and summed as it is.
            if (step == 0) {
                stepDelta = 0;
            } else {
                stepDelta = step - lastStep;
            }
            totalStep += stepDelta;
            UserDeviceManager userDeviceManager = UserDeviceManager.instance;
            UserInfo userInfo = UserDeviceManager.getInstance().getUserInfo();
            float height = userInfo.getHeight();
            // A height under 120 is replaced with 175 for the distance estimate.
            if (height < ((float) 120)) {
                height = 175.0f;
            }
            Integer gender = userInfo.getGender();
            // Gender 0 uses the factor 0.413, and any other value including null uses 0.415. For
            // example, height 170, gender 0 and delta 1000 give 170 × 0.413 × 1000 / 100000 =
            // 0.7021.
            float distance = (float) ((((double) height) * ((gender != null && gender.intValue() == 0) ? 0.413d : 0.415d) * ((double) stepDelta)) / ((double) 100000));
            totalDistance += distance;
            float weight = UserDeviceManager.getInstance().getUserInfo().getWeight();
            // When CURR_UNIT is 1, the weight is multiplied by the pound-to-kilogram factor before
            // the calorie formula.
            if (PreferenceStore.instance.getInt("CURR_UNIT", 0) == 1) {
                weight *= 0.45359236f;
            }
            // For example, weight 70 and delta 1000 give 55 × 1000 × 0.000693 + 0.005895 =
            // 38.120895. A zero delta still yields 0.005895.
            float calories = (weight - ((float) 15)) * ((float) stepDelta) * 0.000693f + 0.005895f;
            totalCalories += calories;
            DateUtils.Companion dateHelper = DateUtils.Companion;
            // The assembled year-month-day hour text goes through padDate before being parsed with
            // the pattern yyyy-MM-dd HH.
            date = DateUtils.parseDate(dateHelper.padDate(year + "-" + month + "-" + day + " " + hour), "yyyy-MM-dd HH");
            HealthDataStore.Companion companion = HealthDataStore.instance;
            Intrinsics.checkNotNullExpressionValue(date, "lastDate");
            companion.saveStepRecord(date, stepDelta, distance, calories);
            index++;
            lastStep = step;
        }
        // date holds the last entry's time. An empty list leaves it null, and a total of zero or
        // less skips the merge.
        if (date != null && totalStep > 0) {
            DateUtils.Companion dateHelper2 = DateUtils.Companion;
            // The merge is skipped when the last record falls on today.
            if (!dateHelper2.startOfDay(date).equals(dateHelper2.startOfDay(new Date()))) {
                AppLogger.INSTANCE.info("历史步数合并为历史当前步数 totalStep " + totalStep + "  lastDate " + date);
                HealthDataStore.instance.saveCurrentStep(date, totalStep, totalDistance, totalCalories);
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "e");
        AppLogger.INSTANCE.error("历计步同步错误  " + throwable);
    }

    @Override
    public void onComplete() {
        AppLogger logger = AppLogger.INSTANCE;
        StringBuilder builder = Helpers.newStringBuilder("saveHistoryStep: onComplete thread : ");
        Thread currentThread = Thread.currentThread();
        Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
        builder.append(currentThread.getName());
        logger.info(builder.toString());
        logger.info("历史计步同步完成");
        EventBus.getDefault().post(new MessageEvent("UPDATE_TYPE_SPORT", new Date()));
    }
}
