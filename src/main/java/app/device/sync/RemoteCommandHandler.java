/*
 * Maps command codes that arrive from the watch on an RxJava stream to actions on the phone:
 * ringing to find the phone, ending a call, media playback keys and remote photo. Each handled
 * code triggers one action, and null or any unhandled code does nothing.
 */
package app.device.sync;

import android.content.Context;

import com.dradanor.orunningplus.OSportApplciation;

import app.device.BleCommandSender;
import app.findphone.FindPhoneRinger;
import app.util.AppLogger;
import app.util.DeviceUtils;
import app.util.MediaKeyController;

public final class RemoteCommandHandler<T> implements io.reactivex.functions.Consumer {
    public final DeviceWithPlatform host;

    // Dispatches a command code sent by the watch
    @Override
    public void accept(Object value) {
        Integer code = (Integer) value;
        if (code == null || code.intValue() != 0) {
            if (code == null || code.intValue() != 1) {
                if (code == null || code.intValue() != 2) {
                    if (code == null || code.intValue() != 11) {
                        if (code == null || code.intValue() != 12) {
                            if (code == null || code.intValue() != 13) {
                                if (code != null && code.intValue() == 3) {
                                    BleCommandSender.DeviceHelper.INSTANCE.takePhoto(host);
                                    AppLogger.INSTANCE.log("远程拍照");
                                }
                            } else {
                                MediaKeyController.Companion.getInstance().sendPreviousKey();
                            }
                        } else {
                            MediaKeyController.Companion.getInstance().sendNextKey();
                        }
                    } else {
                        MediaKeyController.Companion.getInstance().sendPlayPauseKey();
                    }
                } else {
                    AppLogger.INSTANCE.log("挂断电话");
                    DeviceUtils.endCall();
                }
            } else {
                AppLogger.INSTANCE.log("查找手机");
                Context context = OSportApplciation.getContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "mContext");
                // Double-checked lazy creation of the shared ringer with the application context;
                // the class lock stops two threads from each building a ringer.
                if (FindPhoneRinger.instance == null) {
                    synchronized (FindPhoneRinger.class) {
                        if (FindPhoneRinger.instance == null) {
                            FindPhoneRinger.instance = new FindPhoneRinger(context, null);
                        }
                    }
                }
                // The field is read into a local before use, and ringing is skipped if it is still
                // null.
                FindPhoneRinger ringer = FindPhoneRinger.instance;
                if (ringer != null) {
                    ringer.startRingAndVib();
                }
            }
        }
    }

    public RemoteCommandHandler(DeviceWithPlatform host) {
        this.host = host;
    }
}
