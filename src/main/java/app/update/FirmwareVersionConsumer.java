/*
 * Handles the reply of a firmware version request. It posts a new-version event carrying the whole
 * bean, or a no-new-version text message. It stores the outcome as a boolean flag and records when
 * the check happened.
 */
package app.update;

import app.event.MessageEvent;
import app.text.Helpers;
import app.util.AppLogger;
import app.util.PreferenceStore;
import com.dradanor.orunningplus.bean.FirmVersionBean;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class FirmwareVersionConsumer<T> implements Consumer {
    public static final FirmwareVersionConsumer INSTANCE = new FirmwareVersionConsumer();

    @Override // io.reactivex.functions.Consumer
    public void accept(Object bean) {
        FirmVersionBean bean2 = (FirmVersionBean) bean;
        AppLogger.INSTANCE.info("版本请求返回  " + bean2);
        FirmVersionBean.DataBean data = bean2.getData();
        // Only the exact, case-sensitive string "true" counts as an update. A null data block or a
        // null needUpdate falls to the else branch.
        if (kotlin.text.StringsKt.equals(data != null ? data.getNeedUpdate() : null, "true", false)) {
            org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
            Intrinsics.checkNotNullExpressionValue(bean2, "it");
            eventBus.post(new MessageEvent("FIRMWARE_NEW_VERSION_AVAILABLE", bean2));
            PreferenceStore.INSTANCE.writeValue("firm_check_new_version", Boolean.TRUE);
        } else {
            Helpers.sendTextMessage("FIRMWARE_NO_NEW_VERSION", org.greenrobot.eventbus.EventBus.getDefault());
            PreferenceStore.INSTANCE.writeValue("firm_check_new_version", Boolean.FALSE);
        }
        // Written after either branch, so the check time is updated whether or not a new version
        // was found.
        PreferenceStore.INSTANCE.writeValue("FIRM_CHECK_TIME", System.currentTimeMillis());
    }
}
