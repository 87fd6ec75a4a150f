// Stand-in for Alerter 4.x (not served by any registry here): only what this app calls.
package com.tapadoo.alerter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A banner at the top of the activity: icon, optional progress and text; it goes away after a
 * few seconds, or on a tap when dismissable.
 */
public final class Alerter {
    private static final long DURATION = 3000L;
    private final Activity activity;
    private final LinearLayout alert;
    private final ImageView icon;
    private final ProgressBar progress;
    private final TextView text;
    private boolean dismissable = true;

    private Alerter(Activity activity) {
        this.activity = activity;
        alert = new LinearLayout(activity);
        alert.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        alert.setPadding(pad, pad * 2, pad, pad);
        alert.setBackgroundColor(Color.rgb(255, 152, 0));
        icon = new ImageView(activity);
        progress = new ProgressBar(activity);
        progress.setVisibility(View.GONE);
        text = new TextView(activity);
        text.setTextColor(Color.WHITE);
        text.setPadding(pad, 0, 0, 0);
        alert.addView(icon);
        alert.addView(progress);
        alert.addView(text);
        alert.setOnClickListener(v -> {
            if (dismissable) hide();
        });
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setText(CharSequence value) {
        text.setText(value);
        return this;
    }

    public Alerter setIcon(int iconId) {
        icon.setImageResource(iconId);
        return this;
    }

    public Alerter enableProgress(boolean enable) {
        progress.setVisibility(enable ? View.VISIBLE : View.GONE);
        return this;
    }

    public Alerter setDismissable(boolean dismissable) {
        this.dismissable = dismissable;
        return this;
    }

    public Alerter setBackgroundColorInt(int colorInt) {
        alert.setBackgroundColor(colorInt);
        return this;
    }

    /**
     * The stub adds and removes the banner at once, with no animation. Alerter instead slides the
     * banner in from the top and slides it out again when it is hidden.
     */
    public Alerter show() {
        if (activity == null) return this;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(alert, new FrameLayout.LayoutParams(-1, -2, Gravity.TOP));
        alert.postDelayed(this::hide, DURATION);
        return this;
    }

    private void hide() {
        if (alert.getParent() instanceof ViewGroup) ((ViewGroup) alert.getParent()).removeView(alert);
    }
}
