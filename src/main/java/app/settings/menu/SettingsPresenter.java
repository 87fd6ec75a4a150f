/*
 * Presenter for the settings screen: builds the ordered list of menu rows and runs what each row
 * does. Most rows get a SettingClickAction that calls back into the two launch helpers here, which
 * check the device connection when a screen needs it. The Google Fit row toggles a stored flag
 * after checking Fit permission, and the withdraw-consent row asks the attached view to run a wipe
 * that revokes Fit access and clears the Realm database and preferences. The view field is set by
 * attachView and cleared by detachView, and only the withdraw row reads it.
 */
package app.settings.menu;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.device.sync.AppCameraHolder;
import app.event.MessageEvent;
import app.googlefit.history.GoogleFitHistory;
import app.googlefit.history.RevokeFailureListener;
import app.googlefit.history.RevokeSuccessListener;
import app.text.Helpers;
import app.util.AppLogger;
import app.util.PreferenceStore;
import app.util.ResUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataType;
import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.bean.SettingItem;
import com.dradanor.orunningplus.function.googleFit.GoogleFitActivity;

import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.tasks.Task;

import io.realm.Realm;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

import kotlin.collections.CollectionsKt;

public final class SettingsPresenter implements SettingsContract {

    /**
     * Null until attachView and again after detachView.
     */
    public SettingsView view;

    /**
     * Launches a ready-made intent; when connectionRequired is true and the device session reports
     * no connection, it posts the BLUETOOTH_NOT_CONNECT text message on the default EventBus and
     * starts nothing.
     */
    public final void startActivityIfConnected(Context context, Intent intent, boolean connectionRequired) {
        if (connectionRequired && !AppCameraHolder.getDeviceSession().isConnected()) {
            Helpers.sendTextMessage("BLUETOOTH_NOT_CONNECT", EventBus.getDefault());
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Same connection gate as startActivityIfConnected, but builds an explicit intent for
     * targetClass itself.
     */
    public final void startTargetActivity(Context context, Class<? extends Activity> targetClass, boolean connectionRequired) {
        Intent intent;
        if (connectionRequired && !AppCameraHolder.getDeviceSession().isConnected()) {
            Helpers.sendTextMessage("BLUETOOTH_NOT_CONNECT", EventBus.getDefault());
        } else {
            intent = new Intent(context, targetClass);
            context.startActivity(intent);
        }
    }

    @Override
    public void attachView(SettingsView mRootView) {
        this.view = mRootView;
    }

    @Override
    public List<SettingItem> getSettingItems(final Activity mContext) {
        // Rows appear in this order: profile, goal, connect, stability, find device, Google Fit,
        // notifications, weather, camera, advanced, help, privacy policy, withdraw consent,
        // special permission. The find-device row carries the string "FIND_DEVICE" instead of a
        // callback, and the Google Fit row alone is built with true, the stored GOOGLE_FIT_IS_OPEN
        // value (false when unset) and a one-argument callback for the new state.
        return CollectionsKt.mutableListOf(new SettingItem(R.mipmap.my_profile_name, ResUtils.INSTANCE.getString(R.string.settings_profile), false, new SettingClickAction(3, this, mContext)), new SettingItem(R.mipmap.information_goal, ResUtils.INSTANCE.getString(R.string.dailygoal), false, new SettingClickAction(4, this, mContext)), new SettingItem(R.mipmap.today_connect, ResUtils.INSTANCE.getString(R.string.settings_conn), false, new SettingClickAction(5, this, mContext)), new SettingItem(R.mipmap.setting_stable, ResUtils.INSTANCE.getString(R.string.settings_stability), false, new SettingClickAction(6, this, mContext)), new SettingItem(R.mipmap.settings_find, ResUtils.INSTANCE.getString(R.string.settings_find), false, "FIND_DEVICE"), new SettingItem(R.mipmap.settings_googlefit, ResUtils.INSTANCE.getString(R.string.settings_googlefit), true, PreferenceStore.instance.getBoolean("GOOGLE_FIT_IS_OPEN", false), new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean checked) {
                boolean booleanValue = checked;
                AppLogger logger = AppLogger.INSTANCE;
                logger.info("\u6309\u94ae\u5f00\u5173  " + booleanValue);
                logger.info("GoogleFit  " + GoogleFitHistory.getInstance().hasFitPermissions(mContext));
                // Turning on stores true only when Fit permissions are already granted; otherwise
                // it posts GOOGLEFIT_AUTHORIZE_FAILED and opens GoogleFitActivity without a
                // connection check, leaving the stored flag unchanged. Turning off always stores
                // false.
                if (booleanValue) {
                    if (!GoogleFitHistory.getInstance().hasFitPermissions(mContext)) {
                        EventBus.getDefault().post(new MessageEvent("GOOGLEFIT_AUTHORIZE_FAILED"));
                        Intent intent = new Intent(mContext, GoogleFitActivity.class);
                        SettingsPresenter.this.startActivityIfConnected(mContext, intent, false);
                    } else {
                        PreferenceStore.instance.writeValue("GOOGLE_FIT_IS_OPEN", Boolean.TRUE);
                    }
                } else {
                    PreferenceStore.instance.writeValue("GOOGLE_FIT_IS_OPEN", Boolean.FALSE);
                }
                return Unit.INSTANCE;
            }
        }), new SettingItem(R.mipmap.settings_notification, ResUtils.INSTANCE.getString(R.string.settings_notifi), false, new SettingClickAction(7, this, mContext)), new SettingItem(R.mipmap.settings_weather, ResUtils.INSTANCE.getString(R.string.settings_weather), false, new SettingClickAction(8, this, mContext)), new SettingItem(R.mipmap.settings_camera, ResUtils.INSTANCE.getString(R.string.settings_camera), false, new SettingClickAction(9, this, mContext)), new SettingItem(R.mipmap.settings_advanced_settings, ResUtils.INSTANCE.getString(R.string.settings_advanced), false, new SettingClickAction(10, this, mContext)), new SettingItem(R.mipmap.settings_help, ResUtils.INSTANCE.getString(R.string.settings_help), false, new SettingClickAction(0, this, mContext)), new SettingItem(R.mipmap.settings_privacy, ResUtils.INSTANCE.getString(R.string.settings_privacy_policy), false, new SettingClickAction(1, this, mContext)), new SettingItem(R.mipmap.settings_withdraw_consent, ResUtils.INSTANCE.getString(R.string.settings_withdraw), false, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                SettingsView settingsView = SettingsPresenter.this.view;
                // Throws NullPointerException if the row is tapped after detachView.
                Objects.requireNonNull(settingsView);
                // Revokes Google Fit access if granted, then clears the Realm database and the preferences
                settingsView.postAction(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        AppLogger logger = AppLogger.INSTANCE;
                        logger.debug("\u6267\u884c\u4e86\u6e05\u9664\u64cd\u4f5c");
                        GoogleFitHistory fitHistory = GoogleFitHistory.getInstance();
                        // Seven step, calorie, distance and heart-rate data types, each with
                        // access value 1, form the options checked against the signed-in account.
                        FitnessOptions.Builder builder = FitnessOptions.builder();
                        builder.addDataType(DataType.TYPE_STEP_COUNT_DELTA, 1);
                        builder.addDataType(DataType.AGGREGATE_STEP_COUNT_DELTA, 1);
                        builder.addDataType(DataType.TYPE_CALORIES_EXPENDED, 1);
                        builder.addDataType(DataType.AGGREGATE_CALORIES_EXPENDED, 1);
                        builder.addDataType(DataType.TYPE_DISTANCE_DELTA, 1);
                        builder.addDataType(DataType.AGGREGATE_DISTANCE_DELTA, 1);
                        builder.addDataType(DataType.TYPE_HEART_RATE_BPM, 1);
                        FitnessOptions fitnessOptions = builder.build();
                        OSportApplciation companion = OSportApplciation.getInstance();
                        // Fit is disabled only when the last signed-in account holds every
                        // permission in these options; otherwise an error is logged under the
                        // history tag and the wipe goes on.
                        if (com.google.android.gms.auth.api.signin.GoogleSignIn.hasPermissions(com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(companion.getContext()), fitnessOptions)) {
                            Context context = companion.getContext();
                            Context context1 = companion.getContext();
                            // Each check throws NullPointerException with its message when the
                            // value is null.
                            com.google.android.gms.common.internal.Preconditions.checkNotNull(context1, "please provide a valid Context object");
                            com.google.android.gms.common.internal.Preconditions.checkNotNull(fitnessOptions, "please provide valid GoogleSignInOptionsExtension");
                            // With no account signed in, a placeholder "<<default account>>" carries
                            // the Fit scopes, as the library does.
                            GoogleSignInAccount account = com.google.android.gms.auth.api.signin.GoogleSignIn.getAccountForExtension(context1, fitnessOptions);
                            // disableFit runs asynchronously; its success and failure listeners
                            // get fitHistory and are called on the main thread.
                            com.google.android.gms.tasks.Task task = Fitness.getConfigClient(context, account).disableFit();
                            RevokeSuccessListener<?> successListener = new RevokeSuccessListener<>(fitHistory);
                            Task taskImpl = (Task) task;
                            Executor executor = com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD;
                            taskImpl.addOnSuccessListener(executor, successListener);
                            taskImpl.addOnFailureListener(executor, new RevokeFailureListener(fitHistory));
                        } else {
                            logger.error(fitHistory.tag, "\u672a\u53d6\u6388\u6743");
                        }
                        // The database wipe runs right away, without waiting for the disableFit
                        // result, and happens whether or not Fit access was held.
                        Realm realm = Realm.getDefaultInstance();
                        // deleteAll must run inside a write transaction; the instance is closed
                        // afterward to release its reference.
                        realm.beginTransaction();
                        realm.deleteAll();
                        realm.commitTransaction();
                        realm.close();
                        // Removes every stored preference, GOOGLE_FIT_IS_OPEN included; apply
                        // writes the change to disk asynchronously.
                        PreferenceStore.instance.getSharedPreferences().edit().clear().apply();
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        }), new SettingItem(R.mipmap.settings_special, ResUtils.INSTANCE.getString(R.string.settings_special_permission), false, new SettingClickAction(2, this, mContext)));
    }

    @Override
    public void detachView() {
        // After this the withdraw-consent row fails at its null check until attachView runs again.
        this.view = null;
    }
}
