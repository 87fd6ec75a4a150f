package com.dradanor.orunningplus.function.firmware.nordicota;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * Nordic DFU service of the watches with the own protocol; its notification opens
 * OplayerDfuNotifiActivity.
 */
public class OplayerDfuService extends DfuBaseService {
    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return OplayerDfuNotifiActivity.class;
    }

    @Override
    protected boolean isDebug() {
        return false;
    }
}
