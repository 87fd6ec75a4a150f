/*
 * Saves the chosen unit-system wheel index under CURR_UNIT. It then passes the text
 * UPDATE_UNIT_SET and the default EventBus to Helpers.sendTextMessage. Because the preference is
 * written first, the new value is already stored when that message goes out.
 */
package app.welcome;

import com.dradanor.orunningplus.view.WheelView.listener.OnItemSelectedListener;

import org.greenrobot.eventbus.EventBus;

import app.text.Helpers;
import app.util.PreferenceStore;

public final class UnitSelectListener implements OnItemSelectedListener {
   public static final UnitSelectListener INSTANCE = new UnitSelectListener();

   @Override
   public final void onItemSelected(int unitSystem) {
      PreferenceStore store = PreferenceStore.instance;
      store.writeValue("CURR_UNIT", unitSystem);
      Helpers.sendTextMessage("UPDATE_UNIT_SET", EventBus.getDefault());
   }
}
