package app.key;

import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.bean.TestKeyBean;
import com.dradanor.orunningplus.function.key.KeyCheckActivity;

import app.firmware.update.api.DialNetApi;
import app.util.JavaUtil;
import app.text.Helpers;
import app.util.DeviceUtils;
import app.util.NetworkClient;

import io.reactivex.Observable;

public final class KeyTestTask implements io.reactivex.functions.Action {
    public final KeyCheckActivity activity;
    public final String key;

    public KeyTestTask(KeyCheckActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public final void run() {
        // The digest input joins the literal "1", then startTime, then the key, with no
        // separators; startTime 1700 with key ab gives 11700ab. The same "1" and startTime are
        // also sent as request fields.
        String md5Decode32 = JavaUtil.md5Decode32("1" + this.activity.startTime + this.key);
        String remoteUrl = Helpers.getFirebaseString(OSportApplciation.getInstance(), "otav2_url", "firebaseRemoteConfig.getString(key)");
        Observable<TestKeyBean> value = NetworkClient.INSTANCE.createRetrofit(remoteUrl).create(DialNetApi.class).checkKey("1", String.valueOf(this.activity.startTime), this.key, md5Decode32, this.activity.getPackageName(), String.valueOf(DeviceUtils.getVersionCode(this.activity)));
        if (value != null) {
            value = value.subscribeOn(io.reactivex.schedulers.Schedulers.io());
            if (value != null) {
                value = value.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                if (value != null) {
                    value.subscribe(new KeyTestSuccessConsumer(this.activity, this.key), KeyTestErrorConsumer.INSTANCE, KeyTestCompleteAction.INSTANCE);
                }
            }
        }
    }
}
