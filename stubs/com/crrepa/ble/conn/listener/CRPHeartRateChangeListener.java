// Stand-in for the CRP watch SDK (com.crrepa.ble), device-side, not served by any registry: only what this app calls.
package com.crrepa.ble.conn.listener;

import com.crrepa.ble.conn.bean.CRPHeartRateInfo;
import com.crrepa.ble.conn.bean.CRPMovementHeartRateInfo;
import java.util.List;

public interface CRPHeartRateChangeListener {
    void onMeasuring(int heartRate);
    void onOnceMeasureComplete(int heartRate);
    void onMeasureComplete(CRPHeartRateInfo info);
    void on24HourMeasureResult(CRPHeartRateInfo info);
    void onMovementMeasureResult(List<? extends CRPMovementHeartRateInfo> list);
}
