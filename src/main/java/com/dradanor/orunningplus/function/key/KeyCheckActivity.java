/*
 * Lets the user enter a key and check it against a server. A click on the check button reads the
 * key field and takes the "otav2_url" address from Firebase Remote Config. It then asks that
 * address for the server time and, once that request completes, hands the key to KeyTestTask. An
 * empty key field only shows a toast. On start the field is filled from the key stored under
 * "TEST_KEY_VALUE", which ResetListener on the reset button clears, and views are looked up
 * through a per-activity cache.
 */
package com.dradanor.orunningplus.function.key;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.base.BaseActivity;

import app.network.ViewIds;
import app.firmware.update.api.DialNetApi;
import app.key.AuthorizationErrorConsumer;
import app.key.AuthorizationTimeConsumer;
import app.key.KeyTestTask;
import app.util.AppLogger;
import app.util.DateUtils;
import app.util.DeviceUtils;
import app.util.NetworkClient;
import app.util.PreferenceStore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

public final class KeyCheckActivity extends BaseActivity {
    public HashMap views;
    public long startTime = DateUtils.Companion.getCurrentTimestamp();

    // 默认值
    public static final int DEFAULT_VALUE = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_key_check;
    }

    @Override
    public void initView() {
        String string = getString(R.string.key_test_check);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.key_test_check)");
        setToolbarTitle(string, true);
        ((Button) getView(ViewIds.btn_check)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EditText editText = (EditText) KeyCheckActivity.this.getView(ViewIds.et_key);
                Intrinsics.checkNotNullExpressionValue(editText, "et_key");
                final CharSequence keyText = editText.getText();

                // Null and empty text both fall to the toast branch; text made only of spaces has
                // a length above zero and goes on to the request.
                if (!(keyText == null || keyText.length() == 0)) {
                    KeyCheckActivity activity = KeyCheckActivity.this;
                    String key = keyText.toString();

                    // 获取即时服务器时间
                    AppLogger.INSTANCE.log(" getServiceTime ");
                    FirebaseRemoteConfig remoteConfig = OSportApplciation.getFirebaseRemoteConfig();
                    remoteConfig.activate();
                    String url = remoteConfig.getString("otav2_url");
                    Intrinsics.checkNotNullExpressionValue(url, "firebaseRemoteConfig.getString(key)");
                    // An empty URL ends the click silently, with no toast and no request.
                    if(url.length() <= 0) return;
                    // Only request the server time for http(s) addresses
                    boolean isHttps = StringsKt.startsWith(url, "https", false);
                    if (StringsKt.startsWith(url, "http", false) | isHttps) {
                        DialNetApi dialNetApi = NetworkClient.INSTANCE.createRetrofit(url)
                                .create(DialNetApi.class);
                        // The request runs on the IO scheduler and its results arrive on the main
                        // thread. The time response goes to AuthorizationTimeConsumer and an error
                        // goes to AuthorizationErrorConsumer. KeyTestTask is the completion
                        // action, so the key test starts only after the request completes without
                        // error. The key string is captured at click time, so edits made while the
                        // request runs are not used.
                        dialNetApi.getServerTime(DeviceUtils.getClientName(activity), String.valueOf(DeviceUtils.getClientVersion(activity)))
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new AuthorizationTimeConsumer(activity), AuthorizationErrorConsumer.INSTANCE, new KeyTestTask(activity, key));
                    }
                } else {
                    KeyCheckActivity.this.showToast(R.string.cant_null);
                }
            }
        });
        ((Button) getView(ViewIds.btn_reset)).setOnClickListener(ResetListener.INSTANCE);

        // The field is prefilled only when the stored value is non-empty, so after ResetListener
        // has stored an empty string the field keeps its layout default.
        final String savedKey = PreferenceStore.INSTANCE.getString("TEST_KEY_VALUE", "");
        if (savedKey.length() > 0) {
            ((EditText) getView(ViewIds.et_key)).setText(savedKey);
        }
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public View getView(int i) {
        // findViewById results are cached by id. A null result is stored too, but it reads back as
        // null, so a missing view is looked up again on every call.
        if(views == null) {
            views = new HashMap();
        }
        View view = (View)views.get(i);
        if (view == null) {
            view = this.findViewById(i);
            views.put(i, view);
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
    }
}
