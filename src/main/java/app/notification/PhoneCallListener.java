package app.notification;

import android.content.ContentResolver;
import android.content.Context;
import android.telephony.PhoneStateListener;

import com.dradanor.orunningplus.bean.NotificationBean;
import com.dradanor.orunningplus.bean.NotificationDate;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import app.ble.uuid.ShareTargets;
import app.event.MessageEvent;
import app.text.Helpers;
import app.util.AppLogger;
import app.util.DeviceUtils;

import org.greenrobot.eventbus.EventBus;

public final class PhoneCallListener extends PhoneStateListener {
    public Context context;
    public ContentResolver contentResolver;

    public PhoneCallListener(Context context) {
        super();
        this.context = context;
        this.contentResolver = this.context.getContentResolver();
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // A null or empty number returns before anything is logged or posted, so any state change
        // without a number, idle included, is dropped.
        if (!(incomingNumber == null || incomingNumber.length() == 0)) {
            MessageEvent value;
            EventBus instance;
            Helpers.callbackConcat("state = ", state, AppLogger.INSTANCE);
            // State 1 is TelephonyManager.CALL_STATE_RINGING. This branch always returns, so
            // ringing never reaches the idle event below.
            if (state == 1 && incomingNumber.length() > 0) {
                String sender = DeviceUtils.getContactName(this.context, incomingNumber);
                // Reads the first stored setting whose pkg is the default dialer package. A
                // missing row, a null isOpen or false all suppress the post; only false writes the
                // blocked log line.
                NotificationBean notificationBean = RealmExtensionsKt.queryFirst(new NotificationBean(), PhoneNotificationFilterQuery.INSTANCE);
                ShareTargets.Companion shareTargets = ShareTargets.COMPANION;
                NotificationDate notificationDate = new NotificationDate(ShareTargets.DEFAULT_DIALER_PACKAGE, "", sender, incomingNumber);
                value = new MessageEvent(shareTargets, notificationDate);
                if (notificationBean != null) {
                    Boolean bool = notificationBean.isOpen();
                    if (bool != null) {
                        if (bool) {
                            AppLogger logger = AppLogger.INSTANCE;
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append("监听到电话号码 sender：");
                            stringBuilder.append(sender);
                            stringBuilder.append(" notificationDate：");
                            stringBuilder.append(notificationDate);
                            logger.info(stringBuilder.toString());
                            instance = EventBus.getDefault();
                            instance.post(value);
                        } else {
                            AppLogger logger = AppLogger.INSTANCE;
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append("通知被阻止  ");
                            stringBuilder.append(value);
                            logger.info(stringBuilder.toString());
                        }
                    }
                }
                return;
            }
            // 0 is CALL_STATE_IDLE and 2 is CALL_STATE_OFFHOOK; any other state posts nothing.
            if (state == 0) {
                instance = EventBus.getDefault();
                value = new MessageEvent("PHONE_STATE_IDLE");
            } else if (state == 2) {
                instance = EventBus.getDefault();
                value = new MessageEvent("PHONE_STATE_IDLE");
            } else {
                return;
            }
            instance.post(value);
        }
    }
}
