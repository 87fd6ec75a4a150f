/*
 * Turns a settings-menu row click into navigation: each instance holds an action code, the
 * presenter and the host activity, and invoke() switches on the code. Most codes call
 * SettingsPresenter.startTargetActivity with a target screen class. Codes 1 and 6 build a
 * WebViewActivity intent from a Firebase Remote Config URL and a title, and code 9 opens the
 * camera screen with an extra. Every launch goes through the presenter, which withholds the ones
 * flagged as needing a connected device.
 */
package app.settings.menu;

import android.app.Activity;
import android.content.Intent;

import app.ble.uuid.AppConfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.function.camera.CameraActivity;
import com.dradanor.orunningplus.function.connect.ConnectActivity;
import com.dradanor.orunningplus.function.goal.GoalActivity;
import com.dradanor.orunningplus.function.help.HelpActivity;
import com.dradanor.orunningplus.function.main.profile.activity.UserInfoActivity;
import com.dradanor.orunningplus.function.notification.NotifiManagerActivity;
import com.dradanor.orunningplus.function.settings.SystemSetActivity;
import com.dradanor.orunningplus.function.special.SpecialPermissionActivity;
import com.dradanor.orunningplus.function.weather.WeatherSelectActivity;
import com.dradanor.orunningplus.function.web.WebViewActivity;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Kotlin zero-argument function object; SettingsPresenter.getSettingItems creates one per menu row
 * and hands it to a SettingItem.
 */
public final class SettingClickAction extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Selects the branch in invoke(); the presenter uses codes 0 to 10.
     */
    public final int action;
    /**
     * Held as Object and cast to SettingsPresenter in every branch, so any other type fails with
     * ClassCastException on click.
     */
    public final Object owner;
    /**
     * Cast to Activity and used both as the Intent's source context and as the context that starts
     * it.
     */
    public final Object activity;

    @Override
    public final Unit invoke() {
        // The boolean passed to the presenter marks screens that require a connected device: codes
        // 4, 7, 8 and 9 pass true, the rest false.
        switch (this.action) {
            case 0:
                ((SettingsPresenter) this.owner).startTargetActivity((Activity) this.activity, HelpActivity.class, false);
                return Unit.INSTANCE;
            case 1:
                SettingsPresenter settingsPresenter = (SettingsPresenter) this.owner;
                Activity activity = (Activity) this.activity;
                Intent intent = new Intent((Activity) this.activity, WebViewActivity.class);
                String intentKeyActivityName = AppConfig.intentUriKey;
                OSportApplciation companion = OSportApplciation.getInstance();
                // Asks Remote Config to activate the last fetched values; the returned Task is not
                // awaited before the read below.
                companion.getFirebaseRemoteConfig().activate();
                Locale locale = Locale.getDefault();
                String language = locale.getLanguage();
                // Suffix built from the device language code, e.g. language "de" gives "-de.html".
                String string = "-" + language + ".html";
                String string2 = companion.getFirebaseRemoteConfig().getString("privacypolicy_url");
                // A URL ending in the "-xx.html" placeholder is localized, e.g. "privacy-xx.html"
                // becomes "privacy-de.html"; any other URL is passed as is.
                intent.putExtra(intentKeyActivityName, string2.endsWith("-xx.html") ? string2.replace("-xx.html", string) : string2);
                String string3 = companion.getContext().getResources().getString(R.string.settings_privacy_policy);
                // Title for the web screen, taken from the application context's string resources.
                intent.putExtra("activity_action_title", string3);
                // No connection is required, so the page opens whenever tapped.
                settingsPresenter.startActivityIfConnected(activity, intent, false);
                return Unit.INSTANCE;
            case 2:
                ((SettingsPresenter) this.owner).startTargetActivity((Activity) this.activity, SpecialPermissionActivity.class, false);
                return Unit.INSTANCE;
            case 3:
                ((SettingsPresenter) this.owner).startTargetActivity((Activity) this.activity, UserInfoActivity.class, false);
                return Unit.INSTANCE;
            case 4:
                ((SettingsPresenter) this.owner).startTargetActivity((Activity) this.activity, GoalActivity.class, true);
                return Unit.INSTANCE;
            case 5:
                ((SettingsPresenter) this.owner).startTargetActivity((Activity) this.activity, ConnectActivity.class, false);
                return Unit.INSTANCE;
            case 6:
                SettingsPresenter settingsPresenter2 = (SettingsPresenter) this.owner;
                Activity activity2 = (Activity) this.activity;
                Intent intent2 = new Intent((Activity) this.activity, WebViewActivity.class);
                String intentKeyActivityName2 = AppConfig.intentUriKey;
                OSportApplciation companion2 = OSportApplciation.getInstance();
                FirebaseRemoteConfig firebaseRemoteConfig = companion2.getFirebaseRemoteConfig();
                firebaseRemoteConfig.activate();
                // Unlike the privacy URL, this one is passed without locale substitution.
                String string4 = firebaseRemoteConfig.getString("appstability_url");
                intent2.putExtra(intentKeyActivityName2, string4);
                String string5 = companion2.getContext().getResources().getString(R.string.settings_stability);
                intent2.putExtra("activity_action_title", string5);
                settingsPresenter2.startActivityIfConnected(activity2, intent2, false);
                return Unit.INSTANCE;
            case 7:
                ((SettingsPresenter) this.owner).startTargetActivity((Activity) this.activity, NotifiManagerActivity.class, true);
                return Unit.INSTANCE;
            case 8:
                ((SettingsPresenter) this.owner).startTargetActivity((Activity) this.activity, WeatherSelectActivity.class, true);
                return Unit.INSTANCE;
            case 9:
                Intent intent3 = new Intent((Activity) this.activity, CameraActivity.class);
                // Marks this launch with the "isPhoneOPen" flag set to true; the screen opens only
                // when a device is connected, otherwise the presenter posts a not-connected
                // message.
                intent3.putExtra("isPhoneOPen", true);
                ((SettingsPresenter) this.owner).startActivityIfConnected((Activity) this.activity, intent3, true);
                return Unit.INSTANCE;
            case 10:
                ((SettingsPresenter) this.owner).startTargetActivity((Activity) this.activity, SystemSetActivity.class, false);
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }

    public SettingClickAction(int action, Object owner, Object activity) {
        // Arity 0 for the Kotlin Lambda base, matching Function0.
        super(0);
        this.action = action;
        this.owner = owner;
        this.activity = activity;
    }
}
