/*
 * Maps a settings row index to the screen it opens and starts that screen from the given context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.dradanor.orunningplus.function.advanced.GestureActivity;
import com.dradanor.orunningplus.function.advanced.ReminderSetActivity;
import com.dradanor.orunningplus.function.display.DisplaySetActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Tap on a row of the settings list (SettingsPresenterImpl): 0 display, 1 sedentary reminder
 * (RemindType 0), 2 do-not-disturb (RemindType 3), 3 wake-up gesture.
 */
public final class SettingItemAction implements Function0<Unit> {
    private final int action;
    private final Context context;

    public SettingItemAction(int action, Context context) {
        this.action = action;
        this.context = context;
    }

    @Override
    public Unit invoke() {
        Intent intent;
        // Only 0 and 3 have their own screens; every other value opens the reminder screen. Only 1
        // gets RemindType 0, so 2 and any unknown value get 3.
        if (action == 0) {
            intent = new Intent(context, DisplaySetActivity.class);
        } else if (action == 3) {
            intent = new Intent(context, GestureActivity.class);
        } else {
            intent = new Intent(context, ReminderSetActivity.class).putExtra("RemindType", action == 1 ? 0 : 3);
        }
        // No new-task flag is added, so the context is expected to be an activity.
        context.startActivity(intent);
        return Unit.INSTANCE;
    }
}
