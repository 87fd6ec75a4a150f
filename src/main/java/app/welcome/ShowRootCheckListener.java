/*
 * Logs a dialog checkbox state and stores its inverse under IS_SHOW_ROOT, so ticking the box saves
 * false and unticking it saves true.
 */
package app.welcome;

import com.dradanor.orunningplus.view.CommonDialog;

import app.text.Helpers;
import app.util.AppLogger;
import app.util.PreferenceStore;

public final class ShowRootCheckListener implements CommonDialog.OnCheckBoxListener {
   @Override
   public void onCheckBoxEnable(boolean isChecked) {
      Helpers.callbackWithBoolean("onCheckBoxEnable ", isChecked, AppLogger.INSTANCE);
      PreferenceStore.instance.writeValue("IS_SHOW_ROOT", !isChecked);
   }
}
