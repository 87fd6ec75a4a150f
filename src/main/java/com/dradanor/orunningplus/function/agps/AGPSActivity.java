/*
 * Screen that starts an AGPS push from an animated download button and logs the push's progress
 * from bus events. initView registers this activity on the event bus, sets the toolbar title and
 * wires the button, and onDestroy unregisters it, so events reach onGetEvent only between those
 * two calls. Each tap starts the button animation and reads the command sender from the shared
 * AppCameraHolder manager. Views are fetched through getCachedView, which keeps each lookup in
 * viewCache.
 */
package com.dradanor.orunningplus.function.agps;

import org.greenrobot.eventbus.Subscribe;

import android.view.View;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.base.BaseActivity;
import com.dradanor.orunningplus.view.ArrowDownloadButton;

import app.network.ViewIds;
import app.device.BleCommandSender;
import app.event.MessageEvent;
import app.util.AppLogger;
import app.device.sync.AppCameraHolder;
import app.device.sync.NordicDfuManager;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.ThreadMode;

/**
 * AGPS更新
 */
public final class AGPSActivity extends BaseActivity {

   /**
    * Maps view ids to views found by getCachedView; it is created on the first lookup, so it stays
    * null until then.
    */
   public HashMap viewCache;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agps;
    }

    @Override
    public void initView() {
        registerEventBus(this);
        String title = getString(R.string.setting_agps);
        initToolbar(title, true);
        ((ArrowDownloadButton) getCachedView(ViewIds.adb_sync)).setOnClickListener(new View.OnClickListener() {

    @Override
    public final void onClick(View view) {
        ((ArrowDownloadButton) getCachedView(ViewIds.adb_sync)).startAnimating();
        AppCameraHolder holderInstance = AppCameraHolder.INSTANCE;
        BleCommandSender commandSender = AppCameraHolder.getManager().commandSender;
        if (commandSender instanceof NordicDfuManager) {
            NordicDfuManager nordicDfu = (NordicDfuManager) commandSender;
        }
    }
});
    }

    /**
     * Returns the cached view for an id, or else calls findViewById and stores the result; an id
     * with no view is stored as null, so it is looked up again on the next call.
     */
    public View getCachedView(int i2) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i2);
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i2);
        this.viewCache.put(i2, findViewById);
        return findViewById;
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Runs on the main thread, and messageType chooses the log line; any other type is ignored.
     * For example, FLASH_SEND_PROGRESS with data 40 logs the progress text followed by 40.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onGetEvent(MessageEvent messageEvent) {
        if (Intrinsics.areEqual(messageEvent.messageType, "FLASH_SEND_START")) {
            AppLogger.log("推送开始");
        } else if (Intrinsics.areEqual(messageEvent.messageType, "FLASH_SEND_END")) {
            AppLogger.log("推送结束");
        } else if (Intrinsics.areEqual(messageEvent.messageType, "FLASH_SEND_PROGRESS")) {
            AppLogger.log(new StringBuilder("推送进度  ").append(messageEvent.data).toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }
}
