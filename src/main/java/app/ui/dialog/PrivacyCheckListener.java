/*
 * Tracks the privacy-consent checkbox of a dialog: each change is logged, stored in a shared
 * Kotlin BooleanRef and shown in the positive button's text colour, white when checked and gray
 * otherwise.
 */
package app.ui.dialog;

import androidx.core.content.ContextCompat;

import app.text.Helpers;
import app.util.AppLogger;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.view.CommonDialog;

import kotlin.jvm.internal.Ref;

public final class PrivacyCheckListener implements CommonDialog.OnCheckBoxListener {
    public PrivacyCheckListener(Ref.BooleanRef checked, CommonDialog dialog) {
        this.checked = checked;
        this.dialog = dialog;
    }

    @Override
    public void onCheckBoxEnable(boolean isEnable) {
        Helpers.callbackWithBoolean("onCheckBoxEnable ", isEnable, AppLogger.INSTANCE);
        // The ref carries the state that PrivacyDialogListener's OK check reads to decide whether
        // it may close; the colour is only a visual cue.
        this.checked.element = isEnable;
        if (isEnable) {
            this.dialog.setPositiveTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.white_date_text_color));
        } else {
            this.dialog.setPositiveTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.gray_date_text_color));
        }
    }

    public final Ref.BooleanRef checked;
    public final CommonDialog dialog;
}
