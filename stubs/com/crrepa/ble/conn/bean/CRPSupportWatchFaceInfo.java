// Stand-in for the CRP watch SDK (com.crrepa.ble), device-side, not served by any registry: only what this app calls.
package com.crrepa.ble.conn.bean;

import java.util.List;

public class CRPSupportWatchFaceInfo {
    private final List<Integer> supportWatchFaceList;

    public CRPSupportWatchFaceInfo(List<Integer> supportWatchFaceList) {
        this.supportWatchFaceList = supportWatchFaceList;
    }

    public List<Integer> getSupportWatchFaceList() { return supportWatchFaceList; }
}
