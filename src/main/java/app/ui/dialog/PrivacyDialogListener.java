/*
 * Drives the privacy-policy dialog shown by MainActivity: cancel opens the policy page in a web
 * view without closing the dialog, and OK records the accepted policy version and closes it, but
 * only once the consent box is checked.
 */
package app.ui.dialog;

import android.content.Intent;

import app.ble.uuid.AppConfig;
import app.util.AppLogger;
import app.util.PreferenceStore;

import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.function.main.MainActivity;
import com.dradanor.orunningplus.function.web.WebViewActivity;
import com.dradanor.orunningplus.view.CommonDialog;

import java.util.Locale;

import kotlin.jvm.internal.Ref;

public final class PrivacyDialogListener implements CommonDialog.OnClickBottomListener {
    public PrivacyDialogListener(MainActivity activity, Ref.BooleanRef checked, float oldVersion, CommonDialog dialog) {
        this.activity = activity;
        this.checked = checked;
        this.ppVersion = oldVersion;
        this.dialog = dialog;
    }

    @Override
    public void onCancelClick() {
        AppLogger.INSTANCE.info("跳转到网页");
        Intent intent = new Intent(OSportApplciation.getContext(), WebViewActivity.class);
        // The fetch runs asynchronously, so the getString below reads values already activated,
        // not those this call retrieves.
        OSportApplciation.getFirebaseRemoteConfig().fetchAndActivate();
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String countryUrl = "-" + language + ".html";
        String privacyUrl = OSportApplciation.getFirebaseRemoteConfig().getString("privacypolicy_url");
        // Put the device language into the placeholder of the policy page
        if (kotlin.text.StringsKt.contains(privacyUrl, "-xx.html", false)) {
             // Case-sensitive match; with language "de", a URL ending "policy-xx.html" becomes
             // "policy-de.html", and URLs without the placeholder pass through unchanged.
             privacyUrl = kotlin.text.StringsKt.replace(privacyUrl,
                     "-xx.html",
                     countryUrl,
                       false);
        }
        intent.putExtra(AppConfig.intentUriKey, privacyUrl);
        this.activity.startActivity(intent);
    }

    @Override
    public void onOkClick() {
        // When unchecked, OK does nothing and the dialog stays open.
        if (this.checked.element) {
            PreferenceStore.instance.writeValue("PP_VERSION", this.ppVersion);
            this.dialog.dismiss();
        }
    }

    public final MainActivity activity;
    public final Ref.BooleanRef checked;
    /**
     * Policy version passed in as oldVersion and saved under PP_VERSION on acceptance.
     */
    public final float ppVersion;
    public final CommonDialog dialog;
}
