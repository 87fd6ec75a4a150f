/*
 * Each report from the watch of which faces it supports is written to the owner's heartRates field
 * and logged. If the list's first entry is greater than zero, it is also announced with a sticky
 * DIAL_CRP_SUPPORT event.
 */
package app.device.sync;

import app.event.MessageEvent;
import app.text.Helpers;
import app.util.AppLogger;
import com.crrepa.ble.conn.bean.CRPSupportWatchFaceInfo;
import com.crrepa.ble.conn.callback.CRPDeviceSupportWatchFaceCallback;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the watch face support list reported by the device on its WatchSettings.
 */
public final class WatchFaceSupportHandler implements CRPDeviceSupportWatchFaceCallback {
    public final WatchSettings owner;

    public WatchFaceSupportHandler(WatchSettings crpManager) {
        this.owner = crpManager;
    }

    @Override // com.crrepa.ble.conn.callback.CRPDeviceSupportWatchFaceCallback
    public final void onSupportWatchFace(CRPSupportWatchFaceInfo info) {
        WatchSettings crpManager = this.owner;
        Intrinsics.checkNotNullExpressionValue(info, "it");
        List<Integer> supportWatchFaceList = info.getSupportWatchFaceList();
        Intrinsics.checkNotNullExpressionValue(supportWatchFaceList, "it.supportWatchFaceList");
        Objects.requireNonNull(crpManager);
        Intrinsics.checkNotNullParameter(supportWatchFaceList, "<set-?>");
        // This replaces the owner's previous list, and the log line and check below read it back
        // from the owner.
        crpManager.heartRates = supportWatchFaceList;
        AppLogger.INSTANCE.info(Helpers.newStringBuilder("queryIsSupportDial  ").append(this.owner.heartRates).toString());
        // An empty list or a first value of 0 or less posts nothing. Because the event is sticky,
        // subscribers that register later still receive the last DIAL_CRP_SUPPORT event.
        if (!this.owner.heartRates.isEmpty() && ((Number) this.owner.heartRates.get(0)).intValue() > 0) {
            EventBus.getDefault().postSticky(new MessageEvent("DIAL_CRP_SUPPORT"));
        }
    }
}
