/*
 * On click, copies the fragment's chosen distance into its UserInfo, saves that object through the
 * UserDeviceManager singleton, and moves on to the next welcome page.
 */
package app.welcome.goal;

import android.view.View;

import com.dradanor.orunningplus.bean.UserInfo;
import com.dradanor.orunningplus.function.welcome.goal.GoalsDistanceFragment;

import app.device.sync.UserDeviceManager;

public final class SaveDistanceGoalListener implements View.OnClickListener {
   public final GoalsDistanceFragment fragment;

   @Override
   public final void onClick(View it) {
      // The goal is set before the save so that the stored UserInfo already carries it.
      this.fragment.userInfo.setDistanceGoal(this.fragment.distance);
      UserInfo userInfo = this.fragment.userInfo;
      UserDeviceManager manager = UserDeviceManager.instance;
      UserDeviceManager.getInstance().saveUserInfo(userInfo);
      this.fragment.goToNextWelcomePage();
   }

   public SaveDistanceGoalListener(GoalsDistanceFragment fragment) {
      this.fragment = fragment;
   }
}
