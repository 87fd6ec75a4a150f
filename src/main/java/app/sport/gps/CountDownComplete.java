/*
 * Runs when the start-countdown stream completes. It swaps the countdown layout for the live
 * sport-detail layout and then starts the activity's workout timer, so the detail panel is already
 * showing when timing begins.
 */
package app.sport.gps;

import android.view.View;
import android.widget.RelativeLayout;

import com.dradanor.orunningplus.function.main.startSport.GpsSportActivity;

import app.network.ViewIds;
import app.util.AppLogger;
import io.reactivex.functions.Action;

public final class CountDownComplete implements Action {
    public final GpsSportActivity activity;

    @Override
    public final void run() {
        AppLogger.INSTANCE.info("doOnComplete: 完成");
        RelativeLayout layout = (RelativeLayout)this.activity.getView(ViewIds.rl_count_down);
        layout.setVisibility(View.GONE);
        layout = (RelativeLayout)this.activity.getView(ViewIds.rl_sport_detail);
        layout.setVisibility(View.VISIBLE);
        this.activity.startTimer();
    }

    public CountDownComplete(GpsSportActivity activity) {
        this.activity = activity;
    }
}
