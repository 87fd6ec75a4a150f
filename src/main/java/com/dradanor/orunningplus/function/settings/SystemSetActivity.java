/*
 * Advanced settings screen. initView first restores the unit and 12-hour switches from preferences
 * and wires every row to its listener object. It then sets row visibility in three stages: the
 * contact row from a voice-call device list taken from remote config, the temperature and heart
 * rows from Realm records stored for the current BLE address, and finally overrides by device
 * type. startReminderSetChecked opens a reminder editor only while a device is connected.
 */
package com.dradanor.orunningplus.function.settings;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.base.BaseActivity;
import com.dradanor.orunningplus.bean.HeartRateBean;
import com.dradanor.orunningplus.bean.TempBean;
import com.dradanor.orunningplus.function.advanced.ReminderSetActivity;
import com.dradanor.orunningplus.view.them.ThemeTextView;
import com.suke.widget.SwitchButton;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import app.network.ViewIds;
import app.device.sync.AppCameraHolder;
import app.device.sync.UserDeviceManager;
import app.firmware.update.api.DialNetApi;
import app.settings.AboutEntryClickListener;
import app.settings.AgpsEntryClickListener;
import app.settings.ContactEntryClickListener;
import app.settings.ContactVisibilityConsumer;
import app.settings.DisplayEntryClickListener;
import app.settings.EmptyRunAction;
import app.settings.GestureEntryClickListener;
import app.settings.HealthEntryClickListener;
import app.settings.LanguageEntryClickListener;
import app.settings.MacAddressQuery;
import app.settings.RequestFailConsumer;
import app.settings.SystemSetModeEightClickListener;
import app.settings.SystemSetModeOneClickListener;
import app.settings.SystemSetModeSixClickListener;
import app.settings.SystemSetModeThreeClickListener;
import app.settings.UnitEntryClickListener;
import app.util.AppLogger;
import app.util.NetworkClient;
import app.util.PreferenceStore;
import app.text.Helpers;

import java.util.HashMap;
import java.util.Objects;

import unnamed.SwitchListener;

import kotlin.jvm.internal.Ref.ObjectRef;

public final class SystemSetActivity extends BaseActivity {
    public HashMap _$_findViewCache;

    /**
     * When AppCameraHolder reports no connection, it shows the not-connected toast and starts
     * nothing. Otherwise it opens ReminderSetActivity with the given int as RemindType.
     */
    public static final void startReminderSetChecked(SystemSetActivity systemSetActivity, int i) {
        Objects.requireNonNull(systemSetActivity);
        if (AppCameraHolder.getInstance().isConnected()) {
            Intent intent = new Intent(systemSetActivity, ReminderSetActivity.class);
            intent.putExtra("RemindType", i);
            systemSetActivity.startActivity(intent);
            return;
        }
        systemSetActivity.showToast(R.string.device_state_not_conn);
    }

    /**
     * Lazy per-id view cache. A null lookup is stored but looked up again on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_set;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        String string = getString(R.string.settings_advanced);
        initToolbar(string, true);
        // isMetric is true only when CURR_UNIT is 0. A missing key reads as the default 0 and so
        // counts as metric.
        boolean isMetric = true;
        PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
        SwitchButton switchButton = (SwitchButton) _$_findCachedViewById(ViewIds.sb_unit);
        if (preferenceStore.getInt("CURR_UNIT", 0) != 0) {
            isMetric = false;
        }
        switchButton.setChecked(isMetric);
        // Normalises the stored unit. 0 is written back as 0 and shown as metric, while any other
        // value, for example 2, is rewritten as 1 and labelled imperial. After this CURR_UNIT
        // holds only 0 or 1, matching the switch set just above.
        if (preferenceStore.getInt("CURR_UNIT", 0) == 0) {
            preferenceStore.writeValue("CURR_UNIT", 0);
            ((ThemeTextView) _$_findCachedViewById(ViewIds.tv_unit)).setText(R.string.display_metr);
        } else {
            preferenceStore.writeValue("CURR_UNIT", 1);
            ((ThemeTextView) _$_findCachedViewById(ViewIds.tv_unit)).setText(R.string.display_imperial);
        }
        ((RelativeLayout) _$_findCachedViewById(ViewIds.ll_language)).setOnClickListener(new LanguageEntryClickListener(this));
        ((RelativeLayout) _$_findCachedViewById(ViewIds.ll_display)).setOnClickListener(new DisplayEntryClickListener(this));
        ((RelativeLayout) _$_findCachedViewById(ViewIds.ll_display_unit)).setOnClickListener(new UnitEntryClickListener(this));
        ((SwitchButton) _$_findCachedViewById(ViewIds.sb_unit)).setOnCheckedChangeListener(new SwitchListener(0, this));
        ((SwitchButton) _$_findCachedViewById(ViewIds.sb_hour)).setChecked(preferenceStore.getBoolean("IS_12HOURFORMAT", true));
        ((SwitchButton) _$_findCachedViewById(ViewIds.sb_hour)).setOnCheckedChangeListener(new SwitchListener(1, this));
        ((RelativeLayout) _$_findCachedViewById(ViewIds.ll_health_fitcloud)).setOnClickListener(new SystemSetModeEightClickListener(this));
        ((RelativeLayout) _$_findCachedViewById(ViewIds.ll_heart)).setOnClickListener(new SystemSetModeOneClickListener(this));
        ((RelativeLayout) _$_findCachedViewById(ViewIds.ll_temp)).setOnClickListener(new SystemSetModeSixClickListener(this));
        ((RelativeLayout) _$_findCachedViewById(ViewIds.ll_wake)).setOnClickListener(new GestureEntryClickListener(this));
        ((RelativeLayout) _$_findCachedViewById(ViewIds.ll_notDis)).setOnClickListener(new SystemSetModeThreeClickListener(this));
        ((RelativeLayout) _$_findCachedViewById(ViewIds.ll_contact)).setOnClickListener(new ContactEntryClickListener(this));
        ((RelativeLayout) _$_findCachedViewById(ViewIds.ll_health)).setOnClickListener(new HealthEntryClickListener(this));
        ((RelativeLayout) _$_findCachedViewById(ViewIds.ll_agps)).setOnClickListener(new AgpsEntryClickListener(this));
        ((RelativeLayout) _$_findCachedViewById(ViewIds.ll_about)).setOnClickListener(new AboutEntryClickListener(this));
        // The BLE address is the key for both Realm queries further down, which match records by
        // MAC address.
        String bleAddress = Helpers.getBleAddress2();
        String platformCode = UserDeviceManager.getInstance().getDeviceInfo().getPlatformCode();
        // A mutable holder is used so the same reference can be handed to
        // ContactVisibilityConsumer. It receives the list string on the remote-config path and is
        // still null when passed on the download path.
        ObjectRef deviceListRef = new ObjectRef<>();
        deviceListRef.element = null;
        String firebaseString = Helpers.getFirebaseString(OSportApplciation.getInstance(), "fbrc_def", "firebaseRemoteConfig.getString(key)");
        // An empty fbrc_def value takes the download branch, like any value other than "0".
        boolean isEmpty = firebaseString.length() == 0;
        // "0" takes the voice-call device list from remote config; anything else downloads it from the configured URL
        if (!isEmpty && firebaseString.equals("0")) {
            String firebaseString2 = Helpers.getFirebaseString(OSportApplciation.getInstance(), "voicecall_device", "firebaseRemoteConfig.getString(key)");
            AppLogger appLogger = AppLogger.INSTANCE;
            appLogger.log("getVoicecallDeviceList fbrc_voicecall = " + firebaseString2);
            if (!(firebaseString2.length() > 0)) {
                firebaseString2 = "";
            }
            deviceListRef.element = firebaseString2;
            // The platform code must appear wrapped in double quotes, and the match is
            // case-sensitive. For code ABC, a list containing "ABC" shows the row, but a list
            // holding only "ABCD" hides it, because the closing quote does not follow ABC.
            if (kotlin.text.StringsKt.contains(firebaseString2, Helpers.concatThree("\"", platformCode, "\""), false)) {
                RelativeLayout relativeLayout = (RelativeLayout) _$_findCachedViewById(ViewIds.ll_contact);
                // 0 is View.VISIBLE.
                relativeLayout.setVisibility(0);
            } else {
                RelativeLayout relativeLayout2 = (RelativeLayout) _$_findCachedViewById(ViewIds.ll_contact);
                // 8 is View.GONE, which also removes the row's space from the layout.
                relativeLayout2.setVisibility(8);
            }
        } else {
            // On this path the remote-config value is a URL that points to the device list, not
            // the list itself.
            String firebaseString3 = Helpers.getFirebaseString(OSportApplciation.getInstance(), "voicecall_device_url", "firebaseRemoteConfig.getString(key)");
            AppLogger appLogger2 = AppLogger.INSTANCE;
            appLogger2.log("getVoicecallDeviceUrl voicecall_device_url = " + firebaseString3);
            if (!(firebaseString3.length() > 0)) {
                firebaseString3 = "";
            }
            // Example split: for "cfg/devices.txt", lastIndexOf gives 3, so the base is "cfg/" and
            // the file is "devices.txt". With no '/', the index is -1, so the base is "" and the
            // file is the whole string.
            NetworkClient networkClient = NetworkClient.INSTANCE;
            // The base URL runs up to the last '/', the rest is the file to fetch
            DialNetApi dialNetApi = networkClient.createRetrofit(firebaseString3.substring(0, firebaseString3.lastIndexOf("/") + 1)).create(DialNetApi.class);
            // The download runs on the io scheduler and its result is delivered on the main
            // thread, where views may be changed. Because it is asynchronous, the checks below run
            // before the result arrives. Errors go to RequestFailConsumer and completion to
            // EmptyRunAction.
            dialNetApi.downloadFile(firebaseString3.substring(firebaseString3.lastIndexOf("/") + 1)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ContactVisibilityConsumer(this, deviceListRef, platformCode), RequestFailConsumer.INSTANCE, EmptyRunAction.INSTANCE);
        }
        // The temperature row becomes visible only when Realm holds at least one TempBean for this
        // BLE address. Otherwise it keeps its layout visibility.
        if (!RealmExtensionsKt.query(new TempBean(), new MacAddressQuery(bleAddress)).isEmpty()) {
            RelativeLayout relativeLayout3 = (RelativeLayout) _$_findCachedViewById(ViewIds.ll_temp);
            relativeLayout3.setVisibility(0);
        }
        // device_support_hr defaults to true, so when no flag is stored the heart row depends only
        // on whether heart-rate records exist for this address.
        boolean supportsHeartRate = preferenceStore.getBoolean("device_support_hr", true);
        boolean hasHeartRate = !RealmExtensionsKt.query(new HeartRateBean(), new MacAddressQuery(bleAddress)).isEmpty();
        if (supportsHeartRate & hasHeartRate) {
            RelativeLayout relativeLayout4 = (RelativeLayout) _$_findCachedViewById(ViewIds.ll_heart);
            relativeLayout4.setVisibility(0);
        }
        // This check runs last, so its GONE settings override the VISIBLE ones above. For example,
        // a DEVICE_FITCLOUD device with stored heart records has ll_heart made visible and then
        // hidden again.
        String deviceType = UserDeviceManager.getInstance().getDeviceInfo().getDeviceType();
        if (deviceType != null) {
            boolean hideExtras = false;
            // Only DEVICE_FITCLOUD, DEVICE_2502 and DEVICE_2503 change anything. DEVICE_ZH,
            // DEVICE_CRP, a string with a colliding hash and any other type return with the
            // visibility set so far.
            switch (deviceType.hashCode()) {
                case -1483131465:
                    deviceType.equals("DEVICE_ZH");
                    return;
                case -164920179:
                    if (deviceType.equals("DEVICE_FITCLOUD")) {
                        RelativeLayout relativeLayout5 = (RelativeLayout) _$_findCachedViewById(ViewIds.ll_health_fitcloud);
                        relativeLayout5.setVisibility(0);
                        RelativeLayout relativeLayout6 = (RelativeLayout) _$_findCachedViewById(ViewIds.ll_heart);
                        relativeLayout6.setVisibility(8);
                        RelativeLayout relativeLayout7 = (RelativeLayout) _$_findCachedViewById(ViewIds.ll_temp);
                        relativeLayout7.setVisibility(8);
                        return;
                    }
                    return;
                case 638596046:
                    // The two hash values differ by one because the strings differ only in their
                    // last character. The equals check ensures an unrelated string with the same
                    // hash leaves hideExtras false.
                    hideExtras = deviceType.equals("DEVICE_2502");
                    break;
                case 638596047:
                    hideExtras = deviceType.equals("DEVICE_2503");
                    break;
                case 1267543128:
                    deviceType.equals("DEVICE_CRP");
                    return;
                default:
                    return;
            }
            // DEVICE_2502 and DEVICE_2503 do not support these settings
            if (hideExtras) {
                RelativeLayout relativeLayout8 = (RelativeLayout) _$_findCachedViewById(ViewIds.ll_heart);
                relativeLayout8.setVisibility(8);
                RelativeLayout relativeLayout9 = (RelativeLayout) _$_findCachedViewById(ViewIds.ll_wake);
                relativeLayout9.setVisibility(8);
                RelativeLayout relativeLayout10 = (RelativeLayout) _$_findCachedViewById(ViewIds.ll_notDis);
                relativeLayout10.setVisibility(8);
                RelativeLayout relativeLayout11 = (RelativeLayout) _$_findCachedViewById(ViewIds.ll_hour_formart);
                relativeLayout11.setVisibility(8);
                RelativeLayout relativeLayout12 = (RelativeLayout) _$_findCachedViewById(ViewIds.ll_display_unit);
                relativeLayout12.setVisibility(8);
                RelativeLayout relativeLayout13 = (RelativeLayout) _$_findCachedViewById(ViewIds.ll_health);
                relativeLayout13.setVisibility(8);
                return;
            }
            return;
        }
    }
}
