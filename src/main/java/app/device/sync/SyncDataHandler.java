/*
 * Turns one raw sync packet from a wristband into stored health records. apply checks the packet's
 * data type and passes its byte chunks to the matching SyncDataParser method. Each parsed item is
 * then written through HealthDataStore, except blood pressure, which goes straight to Realm after
 * a duplicate check. Types 6 and 7 are only parsed and logged, and a type with no branch is
 * ignored. Every path returns an already completed Completable, so all storing happens inside
 * apply before it returns.
 */
package app.device.sync;

import app.util.ByteUtils;
import com.sportkit.lib.math.pace.PaceCalculator;
import app.text.Helpers;
import app.util.AppLogger;
import app.util.DateUtils;
import com.htsmart.wristband2.bean.SyncDataRaw;
import com.htsmart.wristband2.bean.data.BloodPressureData;
import com.htsmart.wristband2.bean.data.HeartRateData;
import com.htsmart.wristband2.bean.data.OxygenData;
import com.htsmart.wristband2.bean.data.SleepData;
import com.htsmart.wristband2.bean.data.SleepItemData;
import com.htsmart.wristband2.bean.data.SportData;
import com.htsmart.wristband2.bean.data.SportItem;
import com.htsmart.wristband2.bean.data.StepData;
import com.htsmart.wristband2.bean.data.TemperatureData;
import com.htsmart.wristband2.bean.data.TodayTotalData;
import com.htsmart.wristband2.packet.SleepCalculateHelper;
import com.htsmart.wristband2.packet.SyncDataParser;
import com.dradanor.orunningplus.bean.BPBean;
import com.vicpin.krealmextensions.RealmExtensionsKt;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class SyncDataHandler<T, R>
implements Function {
    /**
     * This field is only null-checked before the sleep and sport branches; nothing else here reads
     * it.
     */
    public final DeviceWithPlatform service;

    public SyncDataHandler(DeviceWithPlatform deviceWithPlatform) {
        this.service = deviceWithPlatform;
    }

    /**
     * Expects a SyncDataRaw; any other object fails the cast with ClassCastException.
     */
    @Override
    public Object apply(Object object) {
        SyncDataRaw syncDataRaw = (SyncDataRaw)object;
        Intrinsics.checkNotNullParameter(syncDataRaw, "syncDataRaw");
        // The branches test getDataType in sequence, so a packet is handled by at most one of
        // them.
        if (syncDataRaw.getDataType() == 3) {
            Iterable<HeartRateData> heartRates = SyncDataParser.parserHeartRateData(syncDataRaw.getDatas());
            // Each parser result is null-checked before its loop, so a null list just means
            // nothing is saved for that packet.
            if (heartRates != null) {
                for (HeartRateData heartRateData : heartRates) {
                    HealthDataStore.Companion saver = HealthDataStore.Companion;
                    Intrinsics.checkNotNullExpressionValue(heartRateData, "it");
                    int heartRate = heartRateData.getHeartRate();
                    long timeStamp = heartRateData.getTimeStamp();
                    // Each reading is saved as history under a Date built from its own millisecond
                    // timestamp, so every reading keeps the time carried in the packet.
                    saver.saveHistoryHeartRate(heartRate, new Date(timeStamp));
                }
            }
        } else if (syncDataRaw.getDataType() == 5) {
            Iterable<BloodPressureData> pressures = SyncDataParser.parserBloodPressureData(syncDataRaw.getDatas());
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("\u8840\u58d3");
            stringBuilder.append(pressures);
            AppLogger.INSTANCE.log(stringBuilder.toString());
            if (pressures != null) {
                for (BloodPressureData pressureData : pressures) {
                    Intrinsics.checkNotNullExpressionValue(pressureData, "it");
                    int sbp = pressureData.getSbp();
                    int dbp = pressureData.getDbp();
                    long timeStamp = pressureData.getTimeStamp();
                    Date date = new Date(timeStamp);
                    Intrinsics.checkNotNullParameter(date, "date");
                    DateUtils.Companion dateHelper = DateUtils.Companion;
                    // Year, month, day of month and week of year are derived from the reading's
                    // timestamp and passed to the BPBean alongside the values.
                    int year = dateHelper.getYear(date);
                    int month = dateHelper.getMonth(date);
                    int day = dateHelper.getDayOfMonth(date);
                    int week = dateHelper.getWeekOfYear(date);
                    UserDeviceManager userDeviceManager = UserDeviceManager.instance;
                    // Every reading is tagged with the address that Helpers.getBleAddress2 returns
                    // while it is being processed.
                    String bleAddress = Helpers.getBleAddress2();
                    AppLogger logger;
                    String message;
                    // A reading is saved only when the query built from address, systolic,
                    // diastolic and date finds no existing BPBean. Otherwise only a log line is
                    // written, so a repeated sync of the same reading does not add a second row.
                    if (RealmExtensionsKt.query(new BPBean(), new BloodPressureHistoryQuery(bleAddress, sbp, dbp, date)).isEmpty()) {
                        RealmExtensionsKt.save(new BPBean(bleAddress, sbp, dbp, true, date, year, month, week, day));
                        logger = AppLogger.INSTANCE;
                        message = " \u5386\u53f2\u8840\u538b\u4fdd\u5b58  ";
                    } else {
                        logger = AppLogger.INSTANCE;
                        message = " \u5386\u53f2\u8840\u538b\u6570\u636e\u91cd\u590d  ";
                    }
                    logger.log(message);
                }
            }
        } else if (syncDataRaw.getDataType() == 4) {
            Iterable<OxygenData> oxygens = SyncDataParser.parserOxygenData(syncDataRaw.getDatas());
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("\u8840\u6c27");
            stringBuilder.append(oxygens);
            AppLogger.INSTANCE.log(stringBuilder.toString());
            if (oxygens != null) {
                for (OxygenData oxygenData : oxygens) {
                    HealthDataStore.Companion saver = HealthDataStore.Companion;
                    Intrinsics.checkNotNullExpressionValue(oxygenData, "it");
                    int oxygen = oxygenData.getOxygen();
                    long timeStamp = oxygenData.getTimeStamp();
                    // Oxygen readings are saved like heart rate, one history entry per reading at
                    // its own timestamp.
                    saver.saveHistoryBloodOxygen(oxygen, new Date(timeStamp));
                }
            }
        } else if (syncDataRaw.getDataType() == 17) {
            Iterable<TemperatureData> temperatures = SyncDataParser.parserTemperatureData(syncDataRaw.getDatas());
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(" \u4f53\u6e29\u8fd4\u56de  ");
            stringBuilder.append(temperatures);
            AppLogger.INSTANCE.log(stringBuilder.toString());
            if (temperatures != null) {
                for (TemperatureData temperatureData : temperatures) {
                    HealthDataStore.Companion saver = HealthDataStore.Companion;
                    Intrinsics.checkNotNullExpressionValue(temperatureData, "it");
                    float body = temperatureData.getBody();
                    long timeStamp = temperatureData.getTimeStamp();
                    // Only the body value of each temperature record is stored, together with its
                    // timestamp.
                    saver.saveTempHistory(body, new Date(timeStamp));
                }
            }
        } else if (syncDataRaw.getDataType() == 6) {
            // Respiratory-rate data is parsed and logged only; nothing is stored for type 6.
            Object respiratoryRates = SyncDataParser.parserRespiratoryRateData(syncDataRaw.getDatas());
            AppLogger.INSTANCE.log(String.valueOf(respiratoryRates));
        } else if (syncDataRaw.getDataType() == 2) {
            AppLogger.INSTANCE.trace("------------------");
            // Each raw chunk is traced, formatted by ByteUtils, between two separator lines before
            // the sleep data is parsed.
            List<byte[]> datas = syncDataRaw.getDatas();
            Intrinsics.checkNotNullExpressionValue(datas, "syncDataRaw.datas");
            for (byte[] bytes : datas) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("syncDataRaw ");
                stringBuilder.append(ByteUtils.format(bytes));
                AppLogger.INSTANCE.trace(stringBuilder.toString());
            }
            AppLogger.INSTANCE.trace("------------------");
            List<byte[]> sleepDatas = syncDataRaw.getDatas();
            DeviceWithPlatform platform = DeviceWithPlatform.INSTANCE;
            // The parser is told which sleep layout to decode by
            // DeviceWithPlatform.isNewSleepFormat().
            Iterable<SleepData> sleepList = SyncDataParser.parserSleepData(sleepDatas, DeviceWithPlatform.isNewSleepFormat());
            Objects.requireNonNull(this.service);
            if (sleepList != null) {
                for (SleepData sleepData : sleepList) {
                    List<SleepItemData> items = sleepData.getItems();
                    Intrinsics.checkNotNullExpressionValue(items, "it.items");
                    // calculateDuration returns one total per stage: indexes 0, 1 and 2 feed deep,
                    // light and sober. Each is divided by 60 with integer division, so 150 becomes
                    // 2. These three values are only logged; the stored totals come from the item
                    // loop below.
                    int[] durations = SleepCalculateHelper.calculateDuration(items);
                    int deepTime = durations[0] / 60;
                    int lightTime = durations[1] / 60;
                    int soberTime = durations[2] / 60;
                    DateUtils.Companion dateHelper = DateUtils.Companion;
                    long timeStamp = sleepData.getTimeStamp();
                    // The record is filed under the date getYesterday returns for its timestamp.
                    // That date supplies both the day string for every item and the date of the
                    // saved total.
                    Date sleepDate = dateHelper.getYesterday(new Date(timeStamp));
                    AppLogger logger = AppLogger.INSTANCE;
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("analysisSleep: save sleep: sleepdate ");
                    stringBuilder.append(sleepDate);
                    stringBuilder.append(" lightTime ");
                    stringBuilder.append(lightTime);
                    stringBuilder.append(" deepTime ");
                    stringBuilder.append(deepTime);
                    stringBuilder.append(" soberTime ");
                    stringBuilder.append(soberTime);
                    logger.log(stringBuilder.toString());
                    long dataTimeStamp = sleepData.getTimeStamp();
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("analysisSleep: fitcloud sleep data: date ");
                    stringBuilder.append(new Date(dataTimeStamp));
                    stringBuilder.append(", lightTime ");
                    stringBuilder.append(lightTime);
                    stringBuilder.append(", deepTime ");
                    stringBuilder.append(deepTime);
                    stringBuilder.append(", soberTime ");
                    stringBuilder.append(soberTime);
                    stringBuilder.append(", size ");
                    stringBuilder.append(items.size());
                    logger.log(stringBuilder.toString());
                    String day = dateHelper.formatDate(sleepDate, "yyyy-MM-dd");
                    int lightMinutes = 0;
                    int deepMinutes = 0;
                    int awakeMinutes = 0;
                    for (SleepItemData itemData : items) {
                        AppLogger itemLogger = AppLogger.INSTANCE;
                        stringBuilder = new StringBuilder();
                        stringBuilder.append("analysisSleep sleep status ");
                        stringBuilder.append(itemData.getStatus());
                        stringBuilder.append("  ");
                        stringBuilder.append(itemData.getStartTime());
                        stringBuilder.append("   ");
                        stringBuilder.append(itemData.getEndTime());
                        itemLogger.log(stringBuilder.toString());
                        long startTime = itemData.getStartTime();
                        // Item length in whole minutes, computed from millisecond start and end
                        // and truncated: an item lasting 150000 ms counts as 2 minutes.
                        int minutes = (int)((itemData.getEndTime() - startTime) / 60000);
                        stringBuilder = new StringBuilder();
                        stringBuilder.append("analysisSleep: subsectiontime ");
                        stringBuilder.append(minutes);
                        itemLogger.log(stringBuilder.toString());
                        // Status 1 adds to deep minutes with sleep type 2, status 2 adds to light
                        // minutes with type 1, and status 3 adds to awake minutes with type 0. Any
                        // other status is saved as type 1 but counted in no total.
                        int status = itemData.getStatus();
                        int sleepType;
                        if (status != 1) {
                            if (status != 2) {
                                if (status == 3) {
                                    awakeMinutes += minutes;
                                    sleepType = 0;
                                } else {
                                    sleepType = 1;
                                }
                            } else {
                                lightMinutes += minutes;
                                sleepType = 1;
                            }
                        } else {
                            deepMinutes += minutes;
                            sleepType = 2;
                        }
                        DateUtils.Companion itemDateHelper = DateUtils.Companion;
                        long itemStartTime = itemData.getStartTime();
                        stringBuilder = new StringBuilder();
                        stringBuilder.append(day);
                        stringBuilder.append(" ");
                        stringBuilder.append(itemDateHelper.formatDate(new Date(itemStartTime), "HH:mm:ss"));
                        // Only the item's time of day is kept and joined to the record's day
                        // string, then parsed back. An item that started at 23:40:00 is stored at
                        // 23:40:00 on the record's day, even if its own timestamp falls on another
                        // calendar day.
                        Date itemDate = itemDateHelper.parseDate(stringBuilder.toString(), "yyyy-MM-dd HH:mm:ss");
                        // When parsing returns null the item is not saved, but its minutes have
                        // already been added to the totals.
                        if (itemDate != null) {
                            HealthDataStore.Companion.saveSubSleep(itemDate, sleepType, minutes);
                        }
                        itemData.getStatus();
                    }
                    // One total is written per sleep record, after all its items, holding the sums
                    // built up in the loop.
                    HealthDataStore.Companion.saveSleepTotal(sleepDate, lightMinutes, deepMinutes, awakeMinutes);
                }
            }
        } else if (syncDataRaw.getDataType() == 16) {
            Iterable<SportData> sports = SyncDataParser.parserSportData(syncDataRaw.getDatas(), syncDataRaw.getConfig());
            Objects.requireNonNull(this.service);
            if (sports != null) {
                for (SportData sportData : sports) {
                    long timeStamp = sportData.getTimeStamp();
                    Date date = new Date(timeStamp);
                    int sportType = sportData.getSportType();
                    // Sport types map through the chain as follows: 1 becomes 6, 5 becomes 2, 9
                    // becomes 3, 17 becomes 4, 25 becomes 7, and 13 or any other value becomes 1.
                    int type = sportType != 1 ? (sportType != 5 ? (sportType != 9 ? (sportType != 13 ? (sportType != 17 ? (sportType != 25 ? 1 : 7) : 4) : 1) : 3) : 2) : 6;
                    int duration = sportData.getDuration();
                    List<SportItem> items = sportData.getItems();
                    sportData.getDuration();
                    int minHeartRate;
                    int maxHeartRate;
                    // Minimum and maximum start from the first item's heart rate, so the loop
                    // below can only widen the range to the true extremes. With no items both stay
                    // 0.
                    if (items.size() > 0) {
                        Intrinsics.checkNotNullExpressionValue(items, "items");
                        Object first = kotlin.collections.CollectionsKt.first(items);
                        Intrinsics.checkNotNullExpressionValue(first, "items.first()");
                        minHeartRate = ((SportItem)first).getHeartRate();
                        maxHeartRate = minHeartRate;
                    } else {
                        minHeartRate = 0;
                        maxHeartRate = 0;
                    }
                    StringBuilder heartRates = new StringBuilder();
                    int heartRateSum = 0;
                    float distance = 0.0f;
                    int steps = 0;
                    float calories = 0.0f;
                    // Steps, calories, distance and heart rate are summed over the items, and each
                    // heart rate is appended with a trailing colon. Rates 70, 90 and 80 give min
                    // 70, max 90, sum 240, average 80 and the string 70:90:80:.
                    for (SportItem item : items) {
                        Intrinsics.checkNotNullExpressionValue(item, "item");
                        steps += item.getSteps();
                        calories += item.getCalories();
                        distance += item.getDistance();
                        heartRateSum += item.getHeartRate();
                        heartRates.append(item.getHeartRate());
                        heartRates.append(":");
                        if (maxHeartRate < item.getHeartRate()) {
                            maxHeartRate = item.getHeartRate();
                        }
                        if (minHeartRate > item.getHeartRate()) {
                            minHeartRate = item.getHeartRate();
                        }
                    }
                    double distanceValue = distance;
                    // Pace is computed from the record's duration and the summed distance, then
                    // truncated to an int.
                    int pace = (int)PaceCalculator.calculatePace(duration, distanceValue);
                    // records without items have no average heart rate
                    int averageHeartRate = items.isEmpty() ? 0 : heartRateSum / items.size();
                    // A workout is saved only when its duration exceeds 299 and either distance is
                    // at least 0.1 with calories above 0, or distance is non-negative with
                    // calories above 5. Duration 300, distance 0.05 and calories 3 saves nothing;
                    // calories 6 would pass.
                    if (duration > 299 && distanceValue >= 0.1 && calories > 0 || duration > 299 && distance >= 0 && calories > 5) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("\u4fdd\u5b58\u8fd0\u52a8 distance  ");
                        stringBuilder.append(distance);
                        stringBuilder.append("  ");
                        AppLogger.INSTANCE.log(stringBuilder.toString());
                        // The record is stored at its own timestamp with the mapped type. The
                        // nulls and the final 2 fill parameters of saveSportByDate that are not
                        // derived here.
                        HealthDataStore.Companion.saveSportByDate(date, type, duration, steps, distance, calories, maxHeartRate, minHeartRate, averageHeartRate, null, null, null, null, null, pace, heartRates.toString(), null, null, null, 2);
                    }
                }
            }
        } else if (syncDataRaw.getDataType() == 1) {
            Iterable<StepData> stepList = SyncDataParser.parserStepData(syncDataRaw.getDatas(), syncDataRaw.getConfig());
            HashMap<String, StepData> stepMap = new HashMap<>();
            if (stepList != null) {
                for (StepData stepData : stepList) {
                    Intrinsics.checkNotNullExpressionValue(stepData, "it");
                    long timeStamp = stepData.getTimeStamp();
                    Date date = new Date(timeStamp);
                    // Records are grouped by hour: the key keeps only date and hour, so 10:05 and
                    // 10:20 on the same day share one key.
                    String hourKey = DateUtils.Companion.formatDate(date, "yyyy-MM-dd HH");
                    StepData hourData = stepMap.get(hourKey);
                    // The first record of an hour is put into the map as it is, and later ones add
                    // their steps, distance and calories to it. So 100 steps and then 50 steps
                    // become one entry of 150, stamped with the first record's time. This changes
                    // the parsed StepData object itself.
                    if (hourData != null) {
                        Intrinsics.checkNotNull(hourData);
                        int step = hourData.getStep();
                        hourData.setStep(stepData.getStep() + step);
                        Intrinsics.checkNotNull(hourData);
                        float hourDistance = hourData.getDistance();
                        hourData.setDistance(stepData.getDistance() + hourDistance);
                        Intrinsics.checkNotNull(hourData);
                        float hourCalories = hourData.getCalories();
                        hourData.setCalories(stepData.getCalories() + hourCalories);
                    } else {
                        stepMap.put(hourKey, stepData);
                    }
                    // The loop runs over a copy of the map's values. After each incoming record it
                    // logs every hour gathered so far and passes that hour's running totals to
                    // saveStepRecord.
                    for (StepData hourStep : new ArrayList<StepData>(stepMap.values())) {
                        AppLogger logger = AppLogger.INSTANCE;
                        Intrinsics.checkNotNullExpressionValue(hourStep, "it");
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("\u5386\u53f2\u6b65\u6570 \u8fd4\u56de  ");
                        stringBuilder.append(hourStep.getTimeStamp());
                        stringBuilder.append(" ");
                        stringBuilder.append(hourStep.getStep());
                        stringBuilder.append(" ");
                        stringBuilder.append(hourStep.getDistance());
                        stringBuilder.append(" ");
                        stringBuilder.append(hourStep.getCalories());
                        logger.log(stringBuilder.toString());
                        HealthDataStore.Companion saver = HealthDataStore.Companion;
                        long hourTimeStamp = hourStep.getTimeStamp();
                        saver.saveStepRecord(new Date(hourTimeStamp), hourStep.getStep(), hourStep.getDistance(), hourStep.getCalories());
                    }
                }
            }
        } else if (syncDataRaw.getDataType() == 7) {
            // ECG data is parsed and logged only; nothing is stored for type 7.
            Object ecgData = SyncDataParser.parserEcgData(syncDataRaw.getDatas());
            AppLogger.INSTANCE.log(String.valueOf(ecgData));
        } else if (syncDataRaw.getDataType() == -1) {
            TodayTotalData totalData = SyncDataParser.parserTotalData(syncDataRaw.getDatas());
            // Type -1 carries a single set of totals rather than a list, and a null parser result
            // fails here at once.
            Intrinsics.checkNotNullExpressionValue(totalData, "SyncDataParser.parserTotalData(syncDataRaw.datas)");
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("\u5f53\u524d\u9996\u9875\u6570\u636e    ");
            stringBuilder.append(totalData.getStep());
            stringBuilder.append("  ");
            stringBuilder.append(totalData.getDistance());
            stringBuilder.append("   ");
            stringBuilder.append(totalData.getCalorie());
            AppLogger.INSTANCE.log(stringBuilder.toString());
            HealthDataStore.Companion saver = HealthDataStore.Companion;
            Date date = new Date();
            int step = totalData.getStep();
            float distance = totalData.getDistance();
            float divisor = 1000;
            // Distance and calorie are divided by 1000 before saving while steps are kept as they
            // are, so distance 2500 is saved as 2.5. The entry is stamped with the current time,
            // not a time from the device.
            saver.saveCurrentStep(date, step, distance / divisor, totalData.getCalorie() / divisor);
            // The heart rate from the totals is passed on with no positive-value check.
            saver.saveHeartRate(totalData.getHeartRate());
        }
        // The returned Completable is already complete, so a subscriber sees completion only after
        // all saving above has run.
        return io.reactivex.Completable.complete();
    }
}
