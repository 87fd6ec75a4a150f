package h.a.a.a.a.remind;

import android.view.View;

import com.dradanor.orunningplus.bean.RemindBean;
import com.dradanor.orunningplus.function.main.remind.AddRemindActivity;
import com.dradanor.orunningplus.function.main.remind.RemindQuery;
import com.vicpin.krealmextensions.RealmExtensionsKt;

public final class RemindCloseClickListener implements View.OnClickListener {
    public final AddRemindActivity activity;

    public RemindCloseClickListener(AddRemindActivity addRemindActivity) {
        this.activity = addRemindActivity;
    }

    @Override
    public final void onClick(View view) {
        // An edited reminder replaces the stored one only on save. RemindQuery matches on the
        // extra's bleMac, type, start hour, start minute and repeat string.
        RemindBean edited = (RemindBean) this.activity.getIntent().getParcelableExtra("remind");
        if (edited != null) {
            RealmExtensionsKt.delete(new RemindBean(), new RemindQuery(edited));
        }
        // The presenter is told first, while the activity is still running, and only then is the
        // activity finished.
        this.activity.getPresenter().hideDetail();
        this.activity.finish();
    }
}
