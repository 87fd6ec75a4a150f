package app.welcome;

import com.dradanor.orunningplus.view.WheelView.listener.OnItemSelectedListener;

/**
 * Ignores every selection, so moving a wheel with this listener records nothing.
 */
public final class NoOpItemSelectedListener implements OnItemSelectedListener {
   @Override
   public void onItemSelected(int index) {
   }
}
