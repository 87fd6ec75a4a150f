/*
 * Handles a dialog offering the FAQ: OK opens WebViewActivity with the FAQ address from
 * DeviceUtils and a localised title, then closes the dialog; cancel only closes it.
 */
package app.setting.listener;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.ble.uuid.AppConfig;
import app.util.DeviceUtils;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.function.web.WebViewActivity;
import com.dradanor.orunningplus.view.CommonDialog;

public final class FaqDialogListener implements CommonDialog.OnClickBottomListener {
    public FaqDialogListener(Fragment settingsFragment, CommonDialog dialog) {
        this.fragmentHolder = settingsFragment;
        this.dialog = dialog;
    }

    @Override
    public void onOkClick() {
        Fragment fragment = fragmentHolder;
        Intent intent = new Intent(fragment.getContext(), WebViewActivity.class);
        String url = DeviceUtils.getFaqUrl();
        // Same extra key that PrivacyDialogListener uses for the page URL it sends to
        // WebViewActivity.
        intent.putExtra(AppConfig.intentUriKey, url);
        String faqTitle = OSportApplciation.getContext().getResources().getString(R.string.faq);
        intent.putExtra("activity_action_title", faqTitle);
        // Fragment.startActivity needs the fragment attached to a host; the dialog is closed only
        // after the launch call.
        fragment.startActivity(intent);
        this.dialog.dismiss();
    }

    @Override
    public void onCancelClick() {
        this.dialog.dismiss();
    }

    public final Fragment fragmentHolder;
    public final CommonDialog dialog;
}
