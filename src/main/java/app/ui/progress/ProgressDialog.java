/*
 * Shows a modal progress spinner with an optional message, building a new dialog on every show
 * call. show, under the object's lock, dismisses any visible dialog, installs a fresh DialogStyle
 * and calls setUpDialog, which inflates the layout, sizes the window to the screen, applies the
 * style's colors and sizes and starts the wheel spinning. dismiss closes the dialog and drops
 * every view reference, and isDialogShowing reports whether the current dialog is visible.
 */
package app.ui.progress;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.customize.mndialoglibrary.view.MProgressWheel;

import app.strings.R;
import app.ui.progress.style.DialogStyle;
import app.util.ByteUtils;

public class ProgressDialog {
    public Dialog dialog;
    public DialogStyle style;
    public MProgressWheel progressWheel;
    public TextView messageView;
    public LinearLayout windowBackground;
    public LinearLayout dialogBackground;

    /**
     * Reads style, so style must be set before this is called, as show does; the context is cast
     * to Activity to read the display size, so any other context fails here.
     */
    public final void setUpDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.mn_progress_dialog_layout, null);  //inflate layout
        dialog = new Dialog(context, R.style.MNCustomDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);

        DisplayMetrics windowManager = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(windowManager);
        int screenWidth = windowManager.widthPixels;
        int screenHeight = windowManager.heightPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = screenWidth;
        params.height = screenHeight;
        dialog.getWindow().setAttributes(params);

        windowBackground = view.findViewById(R.id.dialog_window_background);
        dialogBackground = view.findViewById(R.id.dialog_view_bg);
        progressWheel = view.findViewById(R.id.progress_wheel);
        messageView = view.findViewById(R.id.tv_show);

        // start the spin animation
        progressWheel.lastSpinTime = SystemClock.uptimeMillis();
        progressWheel.spinning = true;
        progressWheel.invalidate();

        dialog.setCanceledOnTouchOutside(false);  // touching outside never cancels
        windowBackground.setBackgroundColor(0); // transparent window background

        //set background color of the dialog
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(style.backgroundColor);
        // A zero-width stroke of color 0 leaves the panel without a visible border; sizes are
        // converted from dp to pixels for this display.
        gradientDrawable.setStroke(ByteUtils.dpToPx(context, 0.0F), 0);
        gradientDrawable.setCornerRadius(ByteUtils.dpToPx(context, style.cornerRadius));
        dialogBackground.setBackground(gradientDrawable);

        progressWheel.setBarColor(style.progressColor);
        progressWheel.setBarWidth(ByteUtils.dpToPx(context, style.progressWidth));
        // Rim color and width 0 hide the wheel's track so only the bar shows.
        progressWheel.setRimColor(0);
        progressWheel.setRimWidth(0);
        messageView.setTextColor(style.textColor);

        windowBackground.setOnClickListener(new View.OnClickListener() {  // clicks outside the dialog do not dismiss it
            @Override
            public void onClick(View v) {
                DialogStyle currentStyle = style;
            }
        });
    }

    public void show(Context context, final String message) {
        synchronized (this) {
            // A default DialogStyle is made on each call, so changes made to the previous style
            // field are not carried over.
            DialogStyle style = new DialogStyle();
            // Dismissing first keeps an earlier visible dialog from staying on screen; the lock is
            // reentrant, so the synchronized dismiss does not block here.
            dismiss();
            this.style = style;
            setUpDialog(context);
            if (dialog != null && messageView != null) {
                // Both a null and an empty message hide the text view.
                if(TextUtils.isEmpty(message)) {  //if the message is empty
                    messageView.setVisibility(View.GONE);
                } else{
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setText(message);
                }
                dialog.show();
            }
        }
    }

    /**
     * Clears state only when a dialog is showing; a dialog that exists but is hidden keeps its
     * fields until the next show replaces them.
     */
    public synchronized void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();

            dialog = null;
            style = null;
            windowBackground = null;
            dialogBackground = null;
            progressWheel = null;
            messageView = null;
        }
    }

    /**
     * Not synchronized, so it can run while show or dismiss holds the lock on another thread.
     */
    public boolean isDialogShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }
}
