/*
 * Connects the app to Google Fit from a settings screen. A button click checks whether fitness
 * permissions are already held and, if not, starts the Google sign-in permission flow with a fixed
 * set of step, calorie, distance and heart-rate data types. The outcome comes back through
 * onActivityResult, which stores the "GOOGLE_FIT_IS_OPEN" flag in PreferenceStore and posts a
 * success or failure MessageEvent on the default EventBus. Views are looked up through a small
 * per-activity cache.
 */
package com.dradanor.orunningplus.function.googleFit;

import org.greenrobot.eventbus.EventBus;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;
import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.base.BaseActivity;

import app.network.ViewIds;
import app.event.MessageEvent;
import app.googlefit.history.GoogleFitHistory;
import app.util.AppLogger;
import app.util.PreferenceStore;
import com.google.android.gms.fitness.FitnessOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

public final class GoogleFitActivity extends BaseActivity {
    /**
     * Lazily created map from view id to the View found for it; it lives as long as the activity.
     */
    public HashMap viewCache;

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initView() {
        String string = getString(R.string.settings_googlefit);
        initToolbar(string, true);
        Button button = (Button)findViewCached(ViewIds.bt_google_fit_authorize);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // If GoogleFitHistory already reports the permissions as held, the click does
                // nothing at all.
                if (!GoogleFitHistory.getInstance().hasFitPermissions(GoogleFitActivity.this)) {
                    GoogleFitHistory fitHistory = GoogleFitHistory.getInstance();
                    Activity activity = GoogleFitActivity.this;
                    // Fitness data types the app asks read access for
                    FitnessOptions.Builder builder = FitnessOptions.builder();
                    // Every data type is added with the same access value 1, and the set built
                    // here is what both the permission check and the request below use.
                    builder.addDataType(DataType.TYPE_STEP_COUNT_DELTA, 1);
                    builder.addDataType(DataType.AGGREGATE_STEP_COUNT_DELTA, 1);
                    builder.addDataType(DataType.TYPE_CALORIES_EXPENDED, 1);
                    builder.addDataType(DataType.AGGREGATE_CALORIES_EXPENDED, 1);
                    builder.addDataType(DataType.TYPE_DISTANCE_DELTA, 1);
                    builder.addDataType(DataType.AGGREGATE_DISTANCE_DELTA, 1);
                    builder.addDataType(DataType.TYPE_HEART_RATE_BPM, 1);
                    FitnessOptions fitnessOptions = builder.build();
                    OSportApplciation appCompanion = OSportApplciation.getInstance();
                    // A second check, made against the last signed-in Google account with these
                    // exact options, separate from the GoogleFitHistory check above.
                    if (!com.google.android.gms.auth.api.signin.GoogleSignIn.hasPermissions(com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(appCompanion.getContext()), fitnessOptions)) {
                        AppLogger.INSTANCE.logTag(fitHistory.tag,
                                "hasPermissions " + activity.getPackageName() + " code  1");
                        // Build a Google sign-in request carrying the fitness scopes
                        // Request code 1 must match the check in onActivityResult, otherwise the
                        // result is never handled.
                        com.google.android.gms.auth.api.signin.GoogleSignIn.requestPermissions(activity, 1, com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(appCompanion.getContext()), fitnessOptions);
                    } else {
                        // Already granted here, so only the preference flag is set to true; no
                        // event is posted and the screen stays open, unlike the success path in
                        // onActivityResult.
                        AppLogger.INSTANCE.logTag(fitHistory.tag, "\u5df2\u7ecf\u83b7\u53d6\u6388\u6743");
                        PreferenceStore.instance.writeValue("GOOGLE_FIT_IS_OPEN", Boolean.TRUE);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Starts as true and is cleared only by a non-OK result, so RESULT_OK alone counts as
        // granted; for example, resultCode 0 from a cancelled dialog gives false.
        boolean granted = true;
        if (requestCode == 1) {
            AppLogger logger = AppLogger.INSTANCE;
            StringBuilder sb = new StringBuilder();
            sb.append("google fit requestCode ");
            sb.append(requestCode);
            sb.append("  resultCode ");
            sb.append(resultCode);
            logger.log(sb.toString());
            if (resultCode != Activity.RESULT_OK) {
                granted = false;
            }
            // Written on every request-1 result, so a refusal turns a previously stored true back
            // to false.
            PreferenceStore.instance.writeValue("GOOGLE_FIT_IS_OPEN", Boolean.valueOf(granted));
            EventBus eventBus = EventBus.getDefault();
            if (granted) {
                eventBus.post(new MessageEvent("GOOGLEFIT_AUTHORIZE_SUCCESS"));
                logger.log("google fit open success ");
                // Closes the screen only on success; the return skips the failure event and toast.
                finish();
                return;
            }
            // On failure the screen stays open so the user can tap the button again.
            eventBus.post(new MessageEvent("GOOGLEFIT_AUTHORIZE_FAILED"));
            String string = getString(R.string.google_fit_failed);
            showToast(string);
        }
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_google_fit;
    }

    @Override
    public View findViewCached(int id) {
        // The map is created on the first lookup, not when the activity is built.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        // Only a miss calls findViewById, so later calls with the same id return the stored View.
        // A null result is stored too but reads back as a miss, so that id is searched again on
        // the next call.
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
