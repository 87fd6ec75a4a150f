// Stand-in for the UTE watch SDK (com.yc.pedometer), device-side, not served by any registry: only what this app calls.
package com.yc.pedometer.sdk;

import android.content.Context;
import com.yc.pedometer.info.RateOneDayInfo;
import com.yc.pedometer.info.SleepTimeInfo;
import com.yc.pedometer.info.StepOneDayAllInfo;
import java.util.ArrayList;
import java.util.List;

/** The SDK store of what was synced from the watch; the stand-in watch holds no records. */
public class UTESQLOperate {
    private static UTESQLOperate instance;

    public static synchronized UTESQLOperate getInstance(Context context) {
        if (instance == null) instance = new UTESQLOperate();
        return instance;
    }

    public int queryStepDate(String yyyyMMdd) { return 0; }
    public StepOneDayAllInfo queryRunWalkInfo(String yyyyMMdd) { return null; }
    public List<RateOneDayInfo> queryRateOneDayDetailInfo(String yyyyMMdd) { return new ArrayList<>(); }
    public SleepTimeInfo querySleepInfo(String yyyyMMdd) { return null; }
}
