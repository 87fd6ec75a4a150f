// Stand-in for the CRP watch SDK (com.crrepa.ble), device-side, not served by any registry: only what this app calls.
package com.crrepa.ble.conn.listener;

import java.util.Date;

public interface CRPBleECGChangeListener {
    void onECGChange(int[] ecg);
    void onMeasureComplete();
    void onTransCpmplete(Date date);
    void onCancel();
    void onFail();
}
