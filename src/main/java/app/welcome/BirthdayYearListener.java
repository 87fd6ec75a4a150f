/*
 * Stores the year chosen on the birthday year wheel into the fragment, where BirthdayMonthListener
 * reads it for day counts. This listener does not rebuild the day list itself.
 */
package app.welcome;

import com.dradanor.orunningplus.function.welcome.BirthdayFragment;
import com.dradanor.orunningplus.view.WheelView.listener.OnItemSelectedListener;

import java.util.List;

public final class BirthdayYearListener implements OnItemSelectedListener {
   public final BirthdayFragment fragment;
   public final List years;

   @Override
   public void onItemSelected(int index) {
      String value = (String)this.years.get(index);
      // A null entry falls back to 1996, and a non-numeric entry makes parseInt throw.
      this.fragment.year = value != null ? Integer.parseInt(value) : 1996;
   }

   public BirthdayYearListener(BirthdayFragment fragment, List years) {
      this.fragment = fragment;
      this.years = years;
   }
}
