package com.dradanor.orunningplus.function.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Telephony
import app.ble.uuid.ShareTargets
import app.event.MessageEvent
import app.util.AppLogger
import app.util.DeviceUtils
import com.dradanor.orunningplus.bean.NotificationBean
import com.dradanor.orunningplus.bean.NotificationDate
import com.vicpin.krealmextensions.queryFirst
import org.greenrobot.eventbus.EventBus

/**
 * Receives SMS_RECEIVED (registered by BleService) and forwards the message to the watch as a
 * notification of the default SMS app, when that app's notifications are switched on; the sender
 * shows as the contact's name where there is one. NotificationReceiverService leaves SMS to this.
 */
class SmsService : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Telephony.Sms.Intents.SMS_RECEIVED_ACTION) return
        val parts = Telephony.Sms.Intents.getMessagesFromIntent(intent)
        if (parts.isNullOrEmpty()) return
        val number = parts[0].displayOriginatingAddress
        if (number.isNullOrEmpty()) return
        val body = parts.joinToString("") { it.displayMessageBody ?: "" }
        val sender = DeviceUtils.getContactName(context, number)
        val data = NotificationDate(ShareTargets.DEFAULT_SMS_PACKAGE, "", sender, body)
        val bean = NotificationBean().queryFirst { equalTo("pkg", ShareTargets.DEFAULT_SMS_PACKAGE) }
        if (bean?.isOpen == true) {
            AppLogger.info("SMS from $sender")
            EventBus.getDefault().post(MessageEvent(ShareTargets.COMPANION, data))
        } else {
            AppLogger.info("SMS notifications off, dropped $number")
        }
    }
}
