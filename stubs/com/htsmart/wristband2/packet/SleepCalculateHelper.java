// Stand-in for the FitCloud watch SDK (com.htsmart.wristband2), device-side, not served by any registry: only what this app calls.
package com.htsmart.wristband2.packet;

import com.htsmart.wristband2.bean.data.SleepItemData;
import java.util.List;

public class SleepCalculateHelper {
    /** Seconds spent deep, light and awake (statuses 1, 2, 3). */
    public static int[] calculateDuration(List<SleepItemData> items) {
        int[] seconds = new int[3];
        if (items != null) for (SleepItemData item : items) {
            int status = item.getStatus();
            if (status >= 1 && status <= 3) seconds[status - 1] += (int) ((item.getEndTime() - item.getStartTime()) / 1000);
        }
        return seconds;
    }
}
