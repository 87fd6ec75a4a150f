/*
 * Opens the details screen with data type 7 and publishes the fragment's selected date as a sticky
 * TodayDate event.
 */
package app.today.circle.click;

import android.content.Intent;
import android.view.View;

import app.event.MessageEvent;

import com.dradanor.orunningplus.function.details.DetailsActivity;
import com.dradanor.orunningplus.function.main.todayCircle.TodayCircleFragment;

public final class TodayDetailsType7ClickListener implements View.OnClickListener {
  public final TodayCircleFragment fragment;

  @Override
  public final void onClick(View view) {
    Intent intent = new Intent(fragment.getActivity(), DetailsActivity.class);
    // The TodayDataType value 7 is the only difference from the sibling listeners that open the
    // same DetailsActivity.
    intent.putExtra("TodayDataType", 7);
    fragment.openActivityWithIntent(intent);
    // The event stays sticky, so the details screen receives the date even though it subscribes
    // after this post.
    org.greenrobot.eventbus.EventBus.getDefault().postSticky(new MessageEvent("TodayDate", fragment.selectedDate));
  }

  public TodayDetailsType7ClickListener(TodayCircleFragment fragment) {
    this.fragment = fragment;
  }
}
