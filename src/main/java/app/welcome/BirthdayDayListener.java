package app.welcome;

import com.dradanor.orunningplus.function.welcome.BirthdayFragment;
import com.dradanor.orunningplus.view.WheelView.listener.OnItemSelectedListener;

/**
 * Records the day picked on the birthday page's day wheel.
 */
public final class BirthdayDayListener implements OnItemSelectedListener {
   public final BirthdayFragment fragment;

   @Override
   public void onItemSelected(int index) {
      // The wheel index is zero-based and days are one-based, so index 0 gives day 1.
      this.fragment.day = index + 1;
   }

   public BirthdayDayListener(BirthdayFragment fragment) {
      this.fragment = fragment;
   }
}
