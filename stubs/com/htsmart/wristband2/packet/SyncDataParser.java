// Stand-in for the FitCloud watch SDK (com.htsmart.wristband2), device-side, not served by any registry: only what this app calls.
package com.htsmart.wristband2.packet;

import com.htsmart.wristband2.bean.WristbandConfig;
import com.htsmart.wristband2.bean.data.*;
import java.util.ArrayList;
import java.util.List;

/** Decodes synced records; the stand-in watch sends none, so every list comes back empty. */
public class SyncDataParser {
    public static List<StepData> parserStepData(List<byte[]> datas, WristbandConfig config) { return new ArrayList<>(); }
    public static List<SleepData> parserSleepData(List<byte[]> datas, boolean newFormat) { return new ArrayList<>(); }
    public static List<HeartRateData> parserHeartRateData(List<byte[]> datas) { return new ArrayList<>(); }
    public static List<BloodPressureData> parserBloodPressureData(List<byte[]> datas) { return new ArrayList<>(); }
    public static List<OxygenData> parserOxygenData(List<byte[]> datas) { return new ArrayList<>(); }
    public static List<TemperatureData> parserTemperatureData(List<byte[]> datas) { return new ArrayList<>(); }
    public static List<Object> parserRespiratoryRateData(List<byte[]> datas) { return new ArrayList<>(); }
    public static List<Object> parserEcgData(List<byte[]> datas) { return new ArrayList<>(); }
    public static List<SportData> parserSportData(List<byte[]> datas, WristbandConfig config) { return new ArrayList<>(); }
    public static TodayTotalData parserTotalData(List<byte[]> datas) { return new TodayTotalData(); }
}
