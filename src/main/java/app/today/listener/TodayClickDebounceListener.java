/*
 * Shows a message from the resource helper on click while ignoring rapid repeat taps. The
 * BooleanRef acts as a lock: the first click sets it and shows the message, and a task posted to
 * the main looper clears it later. Clicks that arrive while it is set do nothing.
 */
package app.today.listener;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.util.ResUtils;

import com.dradanor.orunningplus.function.main.today.TodayFragment;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Intrinsics;

public final class TodayClickDebounceListener implements View.OnClickListener {
    public final TodayFragment fragment;
    /**
     * The lock is held by reference, so any other code holding the same BooleanRef sees and shares
     * it.
     */
    public final BooleanRef clickLocked;

    public TodayClickDebounceListener(TodayFragment todayFragment, BooleanRef clickLocked) {
        this.fragment = todayFragment;
        this.clickLocked = clickLocked;
    }

    @Override
    public final void onClick(View view) {
        if (!this.clickLocked.element) {
            this.clickLocked.element = true;
            ResUtils.StringResHolder stringResHolder = ResUtils.INSTANCE;
            FragmentActivity activity = this.fragment.getActivity();
            // The fragment must be attached, because a null activity or context throws at these
            // checks.
            Intrinsics.checkNotNull(activity);
            Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
            Context context = this.fragment.getContext();
            Intrinsics.checkNotNull(context);
            Intrinsics.checkNotNullExpressionValue(context, "context!!");
            stringResHolder.showMessage(activity, context);
            // ignore further clicks for one second
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public final void run() {
                    clickLocked.element = false;
                }
            }, 1000);
        }
    }
}
