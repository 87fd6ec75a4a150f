/*
 * Sends the user from the today screen to detail screens: a click on the view this listener is set
 * on opens SportDetailsActivity for the fragment's current sport, and the constructor also wires
 * the pc_bo, pc_bp and pc_temp circles to BloodOxygenActivity, BPDetailsActivity and
 * TempDetailsActivity. The sport travels in a sticky EventBus event, while each circle passes the
 * selected date as an epoch-millisecond long in the TodayDate extra.
 */
package app.today.circle.click;

import android.content.Intent;
import android.view.View;

import app.network.ViewIds;
import app.event.MessageEvent;
import app.util.AppLogger;

import com.dradanor.orunningplus.base.BaseFragment;
import com.dradanor.orunningplus.bean.SportBean;
import com.dradanor.orunningplus.function.details.bpDeatails.BPDetailsActivity;
import com.dradanor.orunningplus.function.details.sportDetails.SportDetailsActivity;
import com.dradanor.orunningplus.function.details.tempDeatails.TempDetailsActivity;
import com.dradanor.orunningplus.function.main.todayCircle.TodayCircleFragment;
import com.dradanor.orunningplus.view.Progress.ProgressCircle;
import com.dradanor.osportplus.function.bloodoxygen.BloodOxygenActivity;

public final class TodaySportClickListener implements View.OnClickListener {
  public final TodayCircleFragment fragment;

  @Override
  public final void onClick(View view) {
    SportBean sport = this.fragment.getCurrSport();
    // With no current sport the click does nothing: no activity opens and no event is posted.
    if (sport != null) {
      Intent intent = new Intent(this.fragment.getActivity(), SportDetailsActivity.class);
      // Posted sticky before the launch, so SportDetailsActivity can pick up the sport when it
      // subscribes.
      org.greenrobot.eventbus.EventBus.getDefault().postSticky(new MessageEvent("SPORT_DATE", sport));
      this.fragment.openActivityWithIntent(intent);
    }
  }

  /**
   * Each lookup result is dereferenced directly, so the fragment's views must already be inflated
   * when this listener is constructed, or the call throws NullPointerException.
   */
  private void installCircleListeners() {
    ((ProgressCircle) this.fragment._$_findCachedViewById(ViewIds.pc_bo)).setOnClickListener(
        new View.OnClickListener() {
          @Override
          public final void onClick(View view) {
            BaseFragment baseFragment = TodaySportClickListener.this.fragment;
            Intent intent = new Intent(baseFragment.getActivity(),
                BloodOxygenActivity.class);
            // selectedDate is read at click time rather than at install time, so later date
            // changes apply; getTime gives milliseconds since the epoch.
            intent.putExtra("TodayDate",
                TodaySportClickListener.this.fragment.selectedDate.getTime());
            baseFragment.openActivityWithIntent(intent);
          }
        });
    ((ProgressCircle) this.fragment._$_findCachedViewById(ViewIds.pc_bp)).setOnClickListener(
        new View.OnClickListener() {
          @Override
          public final void onClick(View view) {
            BaseFragment baseFragment = TodaySportClickListener.this.fragment;
            Intent intent = new Intent(baseFragment.getActivity(),
                BPDetailsActivity.class);
            // Same long-millisecond TodayDate extra as the pc_bo circle, read when the click
            // happens.
            intent.putExtra("TodayDate",
                TodaySportClickListener.this.fragment.selectedDate.getTime());
            baseFragment.openActivityWithIntent(intent);
          }
        });
    ((ProgressCircle) this.fragment._$_findCachedViewById(ViewIds.pc_temp)).setOnClickListener(
        new View.OnClickListener() {
          @Override
          public final void onClick(View view) {
            AppLogger logger = AppLogger.INSTANCE;
            logger.log("temp item");
            BaseFragment baseFragment = TodaySportClickListener.this.fragment;
            Intent intent = new Intent(baseFragment.getActivity(),
                TempDetailsActivity.class);
            // The temperature screen gets the same TodayDate extra as the other two circles, after
            // a log line.
            intent.putExtra("TodayDate",
                TodaySportClickListener.this.fragment.selectedDate.getTime());
            baseFragment.openActivityWithIntent(intent);
          }
        });
  }

  public TodaySportClickListener(TodayCircleFragment fragment) {
    this.fragment = fragment;
    installCircleListeners();
  }
}
