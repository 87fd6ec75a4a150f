/*
 * Handles the two buttons of a welcome dialog. OK dismisses the dialog and continues through
 * WelcomeActivity.navigateNext with the stored activity, while cancel dismisses it and ends the
 * app.
 */
package app.welcome;

import android.os.Process;

import com.dradanor.orunningplus.function.welcome.WelcomeActivity;
import com.dradanor.orunningplus.view.CommonDialog;

import app.util.AppLogger;

public final class WelcomeDialogClickListener implements CommonDialog.OnClickBottomListener {
   public final WelcomeActivity activity;
   public final CommonDialog dialog;

   @Override
   public void onCancelClick() {
      AppLogger.INSTANCE.log("onCancelClick");
      this.dialog.dismiss();
      // The dialog is dismissed first. The process is then killed by its own pid, followed by
      // System.exit as a second exit call.
      Process.killProcess(Process.myPid());
      System.exit(0);
   }

   @Override
   public void onOkClick() {
      AppLogger.INSTANCE.log("onOkClick");
      this.dialog.dismiss();
      WelcomeActivity.navigateNext(this.activity);
   }

   public WelcomeDialogClickListener(WelcomeActivity activity, CommonDialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }
}
