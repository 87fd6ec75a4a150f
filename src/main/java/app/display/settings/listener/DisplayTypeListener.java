/*
 * Commits the type picked in the popup. It logs the activity's current todayType, stores it under
 * the TODAY_TYPE preference, shows that type's name in the tv_line text view, closes the popup,
 * and then posts MAIN_REFRESH_VIEW on the default EventBus for subscribers to act on.
 */
package app.display.settings.listener;

import android.view.View;
import android.widget.TextView;

import com.dradanor.orunningplus.function.display.DisplaySetActivity;
import com.dradanor.orunningplus.view.them.ThemeTextView;

import app.network.ViewIds;
import app.text.Helpers;
import app.util.AppLogger;
import app.util.PreferenceStore;

/**
 * 监听type选择
 */
public final class DisplayTypeListener implements View.OnClickListener {

    public final DisplaySetActivity activity;

    @Override
    public final void onClick(View view) {
        AppLogger logger = AppLogger.INSTANCE;
        logger.log("设置类型 " + activity.todayType);
        int todayType = activity.todayType;
        PreferenceStore.instance.writeValue("TODAY_TYPE", todayType);
        TextView textView = (ThemeTextView) this.activity.getView(ViewIds.tv_line);
        // typeNames is looked up by todayType, which the zero, one and two listeners set to 0, 1
        // or 2 before this click commits it.
        textView.setText(activity.typeNames.get(activity.todayType));
        this.activity.popupWindow.dismiss();

        Helpers.sendTextMessage("MAIN_REFRESH_VIEW", org.greenrobot.eventbus.EventBus.getDefault());
    }

    public DisplayTypeListener(DisplaySetActivity displaySetActivity) {
        this.activity = displaySetActivity;
    }
}
