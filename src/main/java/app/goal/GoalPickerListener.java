/*
 * Handles a picker selection on the goal screen. The chosen option string is shown in one goal's
 * text view with a unit, parsed into a number, stored in the activity's user info and then saved
 * through the device-manager singleton. goalType picks the goal: 0 means steps, and other values
 * are matched against the activity's distanceType, calorieType and sleepType fields. The options
 * list and the unit holder are shared with whoever built the picker. The unit is read from the
 * holder when the selection happens, so it shows the holder's current element then.
 */
package app.goal;

import android.view.View;

import com.dradanor.orunningplus.function.goal.GoalActivity;
import com.dradanor.orunningplus.view.PickerView.listener.OnOptionsSelectListener;
import com.dradanor.orunningplus.view.them.ThemeTextView;

import app.network.ViewIds;
import app.device.sync.UserDeviceManager;
import app.text.Helpers;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class GoalPickerListener implements OnOptionsSelectListener {
    public final GoalActivity activity;

    /**
     * Steps when 0; otherwise compared against the activity's type fields, and a value matching
     * none of them causes no change.
     */
    public final int goalType;

    /**
     * Option strings indexed by the first picker column; they must parse as numbers for the chosen
     * goal type.
     */
    public final List options;

    /**
     * Holder for the unit string appended after the value, read at selection time rather than
     * copied at construction.
     */
    public final Ref.ObjectRef unitRef;

    public GoalPickerListener(GoalActivity activity, int goalType, List options, Ref.ObjectRef unitRef) {
        this.activity = activity;
        this.goalType = goalType;
        this.options = options;
        this.unitRef = unitRef;
    }

    @Override
    public final void onOptionsSelect(int option1, int option2, int option3, View view) {
        // The check for 0 runs before the activity's type fields are compared, so steps wins even
        // if one of those fields also equals 0.
        int type = this.goalType;
        Objects.requireNonNull(this.activity);
        if (type == 0) {
            ThemeTextView goalSetStepsValueTv = (ThemeTextView) this.activity.findViewCached(ViewIds.tv_goal_set_steps_value);

            StringBuilder builder = Helpers.newBuilderForView(goalSetStepsValueTv, "tv_goal_set_steps_value");
            List stepOptions = this.options;
            Intrinsics.checkNotNull(stepOptions);
            // Only option1 is used; option2, option3 and view are ignored.
            StringBuilder sb = builder.append((String) stepOptions.get(option1)).append(' ');
            Object element = this.unitRef.element;

            Helpers.setViewText(sb, (String) element, goalSetStepsValueTv);
            // The raw string is parsed again; a non-integer such as "8.5" makes Integer.parseInt
            // throw NumberFormatException.
            this.activity.userInfo.setStepGoal(Integer.parseInt((String) this.options.get(option1)));
        } else {
            GoalActivity goalActivity = this.activity;
            if (type == this.activity.distanceType) {
                List distanceOptions = this.options;
                Intrinsics.checkNotNull(distanceOptions);
                // The float is used only for the formatted display; the stored goal below is
                // parsed again from the raw string.
                float distance = Float.parseFloat((String) distanceOptions.get(option1));
                ThemeTextView goalSetDistanceValueTv = (ThemeTextView) this.activity.findViewCached(ViewIds.tv_goal_set_distance_value);
                StringBuilder distanceText = Helpers.newBuilderForView(goalSetDistanceValueTv, "tv_goal_set_distance_value").append(this.activity.formatDistance(distance)).append(' ');
                Object distanceUnit = this.unitRef.element;

                Helpers.setViewText(distanceText, (String) distanceUnit, goalSetDistanceValueTv);
                this.activity.userInfo.setDistanceGoal(Float.parseFloat((String) this.options.get(option1)));
            } else {
                // A type matching none of the known goals returns without touching the views or
                // saving.
                if (type != this.activity.calorieType) {
                    if (type == this.activity.sleepType) {
                        List options = this.options;
                        Intrinsics.checkNotNull(options);
                        int sleep = Integer.parseInt((String) options.get(option1));
                        ThemeTextView goalSetSleepValueTv = (ThemeTextView) this.activity.findViewCached(ViewIds.tv_goal_set_sleep_value);
                        // Built from the parsed int, so "08" would show as "8" followed by a space
                        // and the unit.
                        StringBuilder stringBuilder = new StringBuilder().append(sleep).append(' ');
                        Object sleepUnit = this.unitRef.element;
                        Helpers.setViewText(stringBuilder, (String) sleepUnit, goalSetSleepValueTv);
                        // Stored as the value times 60, e.g. 8 becomes 480; this branch saves with
                        // the optional call and returns, so the save at the end is skipped.
                        this.activity.userInfo.setSleepGoal(sleep * 60);
                        UserDeviceManager.getInstance().saveUserInfoOptionally(this.activity.userInfo, false);
                    }
                    return;
                }

                ThemeTextView goalSetCaloriesValueTv = (ThemeTextView) goalActivity.findViewCached(ViewIds.tv_goal_set_calories_value);
                StringBuilder caloriesText = Helpers.newBuilderForView(goalSetCaloriesValueTv, "tv_goal_set_calories_value");
                List calorieOptions = this.options;
                Intrinsics.checkNotNull(calorieOptions);
                caloriesText = caloriesText.append((String) calorieOptions.get(option1)).append(' ');
                Object caloriesUnit = this.unitRef.element;
                Helpers.setViewText(caloriesText, (String) caloriesUnit, goalSetCaloriesValueTv);
                this.activity.userInfo.setCaloriesGoal(Float.parseFloat((String) this.options.get(option1)));
            }
        }

        // Reached only by the steps, distance and calories branches.
        UserDeviceManager.getInstance().saveUserInfo(this.activity.userInfo);
    }
}
