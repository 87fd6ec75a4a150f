/*
 * Handles step updates from the pedometer SDK. It asks the UETManager to save today's steps, then
 * stores the update's step, distance and calorie totals under the current time through
 * HealthDataStore. It also logs every field, including the run and walk breakdowns, which are only
 * logged.
 */
package app.device.sync;

import com.dradanor.orunningplus.manager.UETManager;
import com.yc.pedometer.info.StepOneDayAllInfo;
import com.yc.pedometer.sdk.StepChangeListener;

import java.util.Date;

import app.text.Helpers;
import app.util.AppLogger;

public final class StepChangeHandler implements StepChangeListener {
    public final UETManager manager;

    @Override
    public final void onStepChange(StepOneDayAllInfo info) {
        AppLogger logger = AppLogger.INSTANCE;
        logger.log("步数变化");
        // This call gets nothing from the update passed in, and it runs before the update's own
        // totals are stored below.
        manager.saveTodaySteps();
        int step = info.getStep();
        float distance = info.getDistance();
        float calories = info.getCalories();
        int runSteps = info.getRunSteps();
        float runCalories = info.getRunCalories();
        float runDistance = info.getRunDistance();
        int runDurationTime = info.getRunDurationTime();
        int walkSteps = info.getWalkSteps();
        float walkCalories = info.getWalkCalories();
        float walkDistance = info.getWalkDistance();
        int walkDurationTime = info.getWalkDurationTime();
        // Stamped with the phone's current time, not a time taken from the update.
        HealthDataStore.Companion.saveCurrentStep(new Date(), step, distance, calories);
        StringBuilder builder = new StringBuilder();
        builder.append("mSteps =");
        builder.append(step);
        builder.append(",mDistance =");
        builder.append(distance);
        builder.append(",mCalories =");
        builder.append(calories);
        builder.append(",mRunSteps =");
        builder.append(runSteps);
        builder.append(",mRunCalories =");
        builder.append(runCalories);
        builder.append(",mRunDistance =");
        builder.append(runDistance);
        builder.append(",mRunDurationTime =");
        Helpers.appendFourValues(builder, runDurationTime, ",mWalkSteps =", walkSteps, ",mWalkCalories =");
        Helpers.callbackWithBuilder(builder.append(walkCalories).append(",mWalkDistance =").append(walkDistance)
                .append(",mWalkDurationTime ="), walkDurationTime, logger);
    }

    public StepChangeHandler(UETManager manager) {
        this.manager = manager;
    }
}
