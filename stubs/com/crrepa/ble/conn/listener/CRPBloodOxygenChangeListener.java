// Stand-in for the CRP watch SDK (com.crrepa.ble), device-side, not served by any registry: only what this app calls.
package com.crrepa.ble.conn.listener;

import com.crrepa.ble.conn.bean.CRPBloodOxygenInfo;

public interface CRPBloodOxygenChangeListener {
    void onBloodOxygenChange(int bloodOxygen);
    void onTimingMeasure(int interval);
    void onTimingMeasureResult(CRPBloodOxygenInfo info);
}
