/*
 * Toggles Wednesday in the reminder's custom repeat. Deselecting passes 0 to the presenter's
 * setGpsSignal and shows the unselected background; selecting passes 1 and shows the drawable
 * given at construction.
 */
package h.a.a.a.a.remind;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.network.ViewIds;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.function.main.remind.AddRemindActivity;
import com.dradanor.orunningplus.view.them.ThemeTextView;

public final class RepeatWednesdayClickListener implements View.OnClickListener {
    public final AddRemindActivity activity;
    /**
     * The background for the selected state. The unselected look is the fixed
     * reminder_custom_unselect resource.
     */
    public final Drawable drawable;

    public RepeatWednesdayClickListener(AddRemindActivity addRemindActivity, Drawable selectedBackground) {
        this.activity = addRemindActivity;
        this.drawable = selectedBackground;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.isWednesday) {
            this.activity.getPresenter().setGpsSignal(0);
            ((ThemeTextView) this.activity.getCachedView(ViewIds.tv_reminder_add_repeat_wed)).setBackgroundResource(R.mipmap.reminder_custom_unselect);
        } else {
            this.activity.getPresenter().setGpsSignal(1);
            ThemeTextView themeTextView = (ThemeTextView) this.activity.getCachedView(ViewIds.tv_reminder_add_repeat_wed);
            themeTextView.setBackground(this.drawable);
        }
        // The flag flips after the UI update, so the branch tests the old state. For example,
        // isWednesday false leads to setGpsSignal(1) and the drawable, and then isWednesday
        // becomes true.
        this.activity.isWednesday = !this.activity.isWednesday;
    }
}
