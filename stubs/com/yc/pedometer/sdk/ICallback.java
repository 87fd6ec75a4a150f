// Stand-in for the UTE watch SDK (com.yc.pedometer), device-side, not served by any registry: only what this app calls.
package com.yc.pedometer.sdk;

import com.yc.pedometer.info.HeartRateHeadsetSportModeInfo;
import com.yc.pedometer.info.SportsModesInfo;

public interface ICallback {
    void OnResult(boolean result, int status);
    void OnDataResult(boolean result, int status, byte[] data);
    void OnResultSportsModes(boolean result, int status, boolean switchStatus, int sportsModes, SportsModesInfo info);
    void OnResultHeartRateHeadset(boolean result, int status, int totalNumber, int successNumber, HeartRateHeadsetSportModeInfo info);
    void onCharacteristicWriteCallback(int status);
    void onIbeaconWriteCallback(boolean result, int ibeaconSetOrGet, int ibeaconType, String data);
    void onQueryDialModeCallback(boolean result, int screenWidth, int screenHeight, int screenCount);
    void onControlDialCallback(boolean result, int leftRightHand, int dialType);
    void onSportsTimeCallback(boolean result, String calendar, int sportsTime, int settingStatus);
}
