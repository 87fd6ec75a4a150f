/*
 * Forwards the watch's watch face store results to EventBus subscribers. A received list is posted
 * unchanged as a DIAL_CRP_LIST event, and an error message is logged and turned into a
 * DIAL_GET_LIST_ERROR event. Nothing is kept on the handler itself.
 */
package app.device.sync;

import app.event.MessageEvent;
import app.text.Helpers;
import app.util.AppLogger;
import com.crrepa.ble.conn.bean.CRPWatchFaceInfo;
import com.crrepa.ble.conn.callback.CRPDeviceWatchFaceStoreCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.internal.Intrinsics;

public final class WatchFaceStoreHandler implements CRPDeviceWatchFaceStoreCallback {
    public WatchFaceStoreHandler() {
    }

    @Override // com.crrepa.ble.conn.callback.CRPDeviceWatchFaceStoreCallback
    public void onWatchFaceStoreChange(List<CRPWatchFaceInfo> list) {
        // The list must be non-null, and the same list object is placed in the event.
        Intrinsics.checkNotNullParameter(list, "CRPWatchFaceInfos");
        EventBus.getDefault().post(new MessageEvent("DIAL_CRP_LIST", list));
    }

    @Override // com.crrepa.ble.conn.callback.CRPDeviceWatchFaceStoreCallback
    public void onError(String message) {
        AppLogger.INSTANCE.error("onError " + message);
        Helpers.postMessageEvent("DIAL_GET_LIST_ERROR", EventBus.getDefault());
    }
}
