/*
 * Closes the activity's display-settings popup when the bound view is clicked, by dismissing the
 * popupWindow that the activity owns.
 */
package app.display.settings.listener;

import android.view.View;

import com.dradanor.orunningplus.function.display.DisplaySetActivity;

public final class DisplayDismissListener implements View.OnClickListener {

    public final DisplaySetActivity activity;

    @Override
    public final void onClick(View view) {
        activity.popupWindow.dismiss();
    }

    public DisplayDismissListener(DisplaySetActivity displaySetActivity) {
        this.activity = displaySetActivity;
    }
}
