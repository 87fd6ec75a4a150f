/*
 * Handles a successful app update lookup for the diagnostics screen by marking the app icon as
 * needing attention or as fine. When an update is available and the tested update type is allowed,
 * the icon gets the warning drawable, flickers and opens the update flow on tap. Otherwise it gets
 * the OK drawable and its animation is cleared. Both paths then record the check as done and ask
 * the activity to recompute its combined result.
 */
package app.diagnostics.check;

import android.widget.ImageView;

import app.network.ViewIds;
import app.util.AppLogger;

import com.dradanor.orunningplus.function.diagnostics.DiagnosticsActivity;

public final class UpdateCheckSuccessListener<ResultT> implements com.google.android.play.core.tasks.OnSuccessListener {
    public final DiagnosticsActivity activity;

    public UpdateCheckSuccessListener(DiagnosticsActivity diagnosticsActivity) {
        this.activity = diagnosticsActivity;
    }

    @Override
    public void onSuccess(Object result) {
        com.google.android.play.core.appupdate.AppUpdateInfo updateInfo = (com.google.android.play.core.appupdate.AppUpdateInfo) result;
        // Both conditions must hold; an available update whose type 1 is not allowed takes the OK
        // path.
        if (updateInfo.updateAvailability() == 2 && updateInfo.isUpdateTypeAllowed(1)) {
            AppLogger.INSTANCE.log("可以更新");
            ImageView imageView = (ImageView) this.activity.findCachedViewById(ViewIds.iv_app);
            imageView.setBackground(this.activity.warnIcon);
            DiagnosticsActivity diagnosticsActivity = this.activity;
            ImageView imageView2 = (ImageView) diagnosticsActivity.findCachedViewById(ViewIds.iv_app);
            diagnosticsActivity.setFlickerAnimation(imageView2);
            ((ImageView) this.activity.findCachedViewById(ViewIds.iv_app)).setOnClickListener(new UpdateClickListener(this));
            this.activity.bluetoothOk = false;
        } else {
            DiagnosticsActivity diagnosticsActivity2 = this.activity;
            diagnosticsActivity2.bluetoothOk = true;
            ImageView imageView3 = (ImageView) diagnosticsActivity2.findCachedViewById(ViewIds.iv_app);
            imageView3.setBackground(this.activity.okIcon);
            ((ImageView) this.activity.findCachedViewById(ViewIds.iv_app)).setAnimation(null);
        }
        // Set before updateResult so the activity counts this check as finished when it
        // recomputes.
        this.activity.appChecked = true;
        this.activity.updateResult();
    }
}
