package h.a.a.a.a.remind;

import android.view.View;

import com.dradanor.orunningplus.function.main.remind.AddRemindActivity;

public final class RemindCloseClickListener implements View.OnClickListener {
    public final AddRemindActivity activity;

    public RemindCloseClickListener(AddRemindActivity addRemindActivity) {
        this.activity = addRemindActivity;
    }

    @Override
    public final void onClick(View view) {
        // The presenter is told first, while the activity is still running, and only then is the
        // activity finished.
        this.activity.getPresenter().hideDetail();
        this.activity.finish();
    }
}
