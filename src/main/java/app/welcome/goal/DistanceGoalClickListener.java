/*
 * Sends the user back to the previous welcome page when clicked, without saving the distance goal
 * the fragment currently holds.
 */
package app.welcome.goal;

import android.view.View;

import com.dradanor.orunningplus.function.welcome.goal.GoalsDistanceFragment;

public final class DistanceGoalClickListener implements View.OnClickListener {
   public final GoalsDistanceFragment fragment;

   public DistanceGoalClickListener(GoalsDistanceFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View it) {
      this.fragment.goToPreviousWelcomePage();
   }
}
