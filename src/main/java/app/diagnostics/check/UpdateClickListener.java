/*
 * Starts the app update flow when the user taps the warning icon, using the diagnostics activity
 * reached through the success listener that created this handler.
 */
package app.diagnostics.check;

import android.view.View;

import app.util.DfuProgressTracker;

public final class UpdateClickListener implements View.OnClickListener {
    public final UpdateCheckSuccessListener listener;

    public UpdateClickListener(UpdateCheckSuccessListener updateCheckSuccessListener) {
        this.listener = updateCheckSuccessListener;
    }

    @Override
    public final void onClick(View view) {
        DfuProgressTracker.Companion.startAppUpdate(this.listener.activity);
    }
}
