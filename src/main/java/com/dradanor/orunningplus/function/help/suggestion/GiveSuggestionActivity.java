/*
 * Suggestion screen that takes the text typed in et_message and hands it to an email app the user
 * picks. The mail is addressed to a support address read from Firebase Remote Config, with the
 * app's version name in the subject.
 */
package com.dradanor.orunningplus.function.help.suggestion;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.cardview.widget.CardView;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.base.BaseActivity;

import app.network.ViewIds;
import app.util.AppLogger;
import app.util.DeviceUtils;

import java.util.HashMap;

public final class GiveSuggestionActivity extends BaseActivity {
    public HashMap viewCache;

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initView() {
        String string = getString(R.string.give_suggestion);
        initToolbar(string, true);
        ((CardView)findViewCached(ViewIds.cd_submit)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                EditText et_message = (EditText)findViewCached(ViewIds.et_message);
                String message = et_message.getText().toString();
                 // Only a completely empty field is rejected with a toast; text made only of
                 // spaces passes the check.
                 if (message.length() == 0) {
                    showToast(R.string.tip_describe);
                    return;
                }
                Activity activity = GiveSuggestionActivity.this;
                // SENDTO with a bare "mailto:" URI limits the offered apps to ones that handle
                // email.
                Intent intent = new Intent("android.intent.action.SENDTO");
                // The recipient is not built into the app; it is whatever string remote config
                // currently holds for this key.
                String email = OSportApplciation.getFirebaseRemoteConfig().getString("support_email_feedback");
                AppLogger.INSTANCE.log("sendMail " + email);
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra("android.intent.extra.EMAIL", new String[]{email});
                intent.putExtra("android.intent.extra.TEXT", message);
                // The subject keeps its leading space, then "Android", then the version name from
                // DeviceUtils.
                intent.putExtra("android.intent.extra.SUBJECT", " Android " + DeviceUtils.getVersionName(activity));
                // The chooser, titled with choose_email, is shown each time instead of sending
                // straight to a remembered default app.
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.choose_email)));
            }
        });
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_give_suggestion;
    }

    @Override
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
