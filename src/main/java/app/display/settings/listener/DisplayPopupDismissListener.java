/*
 * Resets the activity's window alpha to 1.0, which is fully opaque, each time its popup window is
 * dismissed, whatever path closes the popup.
 */
package app.display.settings.listener;

import android.widget.PopupWindow;

import com.dradanor.orunningplus.function.display.DisplaySetActivity;

/**
 * 处理关闭监听
 */
public final class DisplayPopupDismissListener implements PopupWindow.OnDismissListener {

    public final DisplaySetActivity activity;

    @Override
    public final void onDismiss() {
        int defaultType = DisplaySetActivity.defaultType;
        this.activity.setWindowAlpha(1.0f);
    }

    public DisplayPopupDismissListener(DisplaySetActivity displaySetActivity) {
        this.activity = displaySetActivity;
    }
}
