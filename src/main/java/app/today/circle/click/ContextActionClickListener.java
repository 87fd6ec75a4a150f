/*
 * Runs the shared ResUtils holder's action on click, passing it the fragment's host activity and
 * context.
 */
package app.today.circle.click;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.util.ResUtils;

import com.dradanor.orunningplus.function.main.todayCircle.TodayCircleFragment;

import java.util.Objects;

public final class ContextActionClickListener implements View.OnClickListener {
  public final TodayCircleFragment fragment;

  @Override
  public final void onClick(View view) {
    ResUtils.StringResHolder holder = ResUtils.holder;
    FragmentActivity activity = this.fragment.getActivity();
    // Both calls return null while the fragment is detached; requireNonNull makes such a click
    // throw NullPointerException instead of passing null into performAction.
    Objects.requireNonNull(activity);
    Context context = this.fragment.getContext();
    Objects.requireNonNull(context);
    holder.performAction(activity, context);
  }

  public ContextActionClickListener(TodayCircleFragment fragment) {
    this.fragment = fragment;
  }
}
