package app.key;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.bean.TestKeyBean;
import com.dradanor.orunningplus.function.key.KeyCheckActivity;

import app.util.PreferenceStore;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class KeyTestSuccessConsumer<T> implements Consumer {
    public final KeyCheckActivity activity;
    public final String key;

    public KeyTestSuccessConsumer(KeyCheckActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public final void accept(Object obj) {
        TestKeyBean testKeyBean = (TestKeyBean) obj;
        String companion;
        // A null response or null data skips both the toast and the write, so the stored value
        // stays as it was.
        if (testKeyBean != null) {
            TestKeyBean.DataBean dataBean = testKeyBean.getData();
            if (dataBean != null) {
                if (Intrinsics.areEqual(dataBean.getType(), "0")) {
                    this.activity.showToast(R.string.key_test_success);
                    companion = this.key;
                } else {
                    this.activity.showToast(R.string.key_test_faile);
                    companion = "";
                }
                PreferenceStore.instance.writeValue("TEST_KEY_VALUE", companion);
            }
        }
    }
}
