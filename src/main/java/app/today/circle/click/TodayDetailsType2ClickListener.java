/*
 * Opens the details screen with data type 2 when the bound view is clicked.
 */
package app.today.circle.click;

import android.content.Intent;
import android.view.View;

import com.dradanor.orunningplus.function.details.DetailsActivity;
import com.dradanor.orunningplus.function.main.todayCircle.TodayCircleFragment;

public final class TodayDetailsType2ClickListener implements View.OnClickListener {
  public final TodayCircleFragment fragment;

  @Override
  public final void onClick(View view) {
    Intent intent = new Intent(fragment.getActivity(), DetailsActivity.class);
    // The TodayDataType value 2 is what sets this launch apart from the other DetailsActivity
    // listeners.
    intent.putExtra("TodayDataType", 2);
    // Unlike types 0, 1, 6 and 7, no TodayDate event is posted, so this launch carries no date.
    fragment.openActivityWithIntent(intent);
  }

  public TodayDetailsType2ClickListener(TodayCircleFragment fragment) {
    this.fragment = fragment;
  }
}
