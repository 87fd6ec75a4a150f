/*
 * Drives one watch through the CRP SDK behind the BleCommandSender interface. bindDevice turns a
 * scan result into a device and a connection. When the connection reports state 2, the state
 * listener queries the watch's settings, registers the step, sleep, heart-rate and other listeners
 * in this package, and starts the data sync through setDate. Those listeners write received data
 * to HealthDataStore or Realm and post EventBus messages. The connection field is null until
 * bindDevice connects, and nearly every command does nothing without it. The upgrading flag, set
 * by setName, pauses sync and connection handling while firmware is being installed.
 */
package app.device.sync;

import com.crrepa.ble.CRPBleClient;
import com.crrepa.ble.conn.CRPBleConnection;
import com.crrepa.ble.conn.CRPBleDevice;
import com.crrepa.ble.conn.bean.CRPAlarmClockInfo;
import com.crrepa.ble.conn.bean.CRPCustomizeWatchFaceInfo;
import com.crrepa.ble.conn.bean.CRPDrinkWaterPeriodInfo;
import com.crrepa.ble.conn.bean.CRPFutureWeatherInfo;
import com.crrepa.ble.conn.bean.CRPHeartRateInfo;
import com.crrepa.ble.conn.bean.CRPMessageInfo;
import com.crrepa.ble.conn.bean.CRPMovementHeartRateInfo;
import com.crrepa.ble.conn.bean.CRPPeriodTimeInfo;
import com.crrepa.ble.conn.bean.CRPTodayWeatherInfo;
import com.crrepa.ble.conn.bean.CRPUserInfo;
import com.crrepa.ble.conn.listener.CRPBleConnectionStateListener;
import com.crrepa.ble.conn.listener.CRPBleECGChangeListener;
import com.crrepa.ble.conn.listener.CRPBleFirmwareUpgradeListener;
import com.crrepa.ble.conn.listener.CRPBloodOxygenChangeListener;
import com.crrepa.ble.conn.listener.CRPCameraOperationListener;
import com.crrepa.ble.conn.listener.CRPFindPhoneListener;
import com.crrepa.ble.conn.listener.CRPHeartRateChangeListener;
import com.crrepa.ble.conn.listener.CRPSleepChangeListener;
import com.crrepa.ble.conn.listener.CRPStepChangeListener;
import com.crrepa.ble.conn.type.CRPEcgMeasureType;
import com.dradanor.orunningplus.bean.BluetoothDeviceInfo;
import com.dradanor.orunningplus.bean.HeartRateBean;
import com.dradanor.orunningplus.bean.LocalWeatherBean;
import com.dradanor.orunningplus.bean.NotificationDate;
import com.dradanor.orunningplus.bean.RemindBean;
import com.dradanor.orunningplus.bean.UserInfo;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.scan.ScanResult;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import app.device.BleCommandSender;
import app.event.MessageEvent;
import app.text.Helpers;
import app.util.AppLogger;
import app.util.DateUtils;
import app.util.PreferenceStore;
import app.ble.uuid.ShareTargets;
import app.ble.uuid.WeatherCodes;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class WatchSettings implements BleCommandSender {
    public static final WatchSettings EMPTY = null;

    /**
     * Process-wide shared WatchSettings, built once under a lock by CrpManagerFactory on the first
     * getValue; no method in this class reads it.
     */
    public static final Lazy instance = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, CrpManagerFactory.INSTANCE);
    /**
     * SDK client built once, under a lock, by CrpClientFactory. bindDevice is the only reader
     * here, so the client is created on the first bind.
     */
    public static final Lazy clientLazy = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, CrpClientFactory.INSTANCE);

    /**
     * Passed as the last argument of startFirmwareUpgrade in setName. It starts empty, and no
     * method in this class assigns it afterwards.
     */
    public String address;
    /**
     * Set to true by setName (firmware upgrade) and cleared only by the upgrade listener's onError,
     * onUpgradeAborted or onUpgradeCompleted. While it is true, setDate sends nothing and connection-state changes
     * skip setup.
     */
    public boolean upgrading;

    /**
     * Device resolved from the scanned MAC address in bindDevice; disconnect and startScan call
     * disconnect on it.
     */
    public CRPBleDevice bleDevice;
    /**
     * Connection opened by bindDevice and shared by every command and listener here. It is null
     * until then, and most methods test it and quietly skip their command when it is null.
     */
    public CRPBleConnection connection;

    /**
     * Registered on the connection at setup; its onStepChange splits the day's running count into
     * hourly history records.
     */
    public final CRPStepChangeListener stepListener = new StepChangeListener2();
    /**
     * Registered on the connection at setup; its onSleepChange stores yesterday's totals and
     * segments.
     */
    public CRPSleepChangeListener sleepListener = new SleepChangeListener2();
    /**
     * Heart-rate results from the watch. Per-slot day data, workout records and single readings
     * are each stored through HealthDataStore.
     */
    public CRPHeartRateChangeListener heartRateListener = new CRPHeartRateChangeListener() {
        // Handles a day's heart-rate result. It first asks the watch for workout heart-rate
        // records, then stores each positive value as a history reading at its five-minute slot of
        // today.
        @Override
        public void onMeasureComplete(CRPHeartRateInfo info) {
            Intrinsics.checkNotNullParameter(info, "info");
            // A result without measure data stores nothing and sends no workout query.
            if (info.getMeasureData() != null) {
                CRPBleConnection junitConnection = connection;
                if (junitConnection != null) {
                    // The workout records requested here are handled by onMovementMeasureResult on
                    // this same listener.
                    junitConnection.queryMovementHeartRate();
                }

                List<Integer> measureData = info.getMeasureData();
                if (measureData != null) {
                    // Each value covers a five minute slot of the day
                    int index = -1;
                    for (Integer heartRate : measureData) {
                        index++;
                        if (heartRate > 0) {
                            // The slot index times five gives the minutes after midnight: index 0
                            // is minute 0, index 18 is minute 90 and index 287 is minute 1435.
                            // Zero and negative values are skipped, so only slots that hold a
                            // value are saved.
                            int time = index * 5;

                            DateUtils.Companion companion = DateUtils.Companion;

                            String timeText = companion.formatMinutes(time);
                            String date = companion.formatDate(new Date(), "yyyy-MM-dd");
                            // If today's formatted date comes back empty, the slot is skipped.
                            if ((date.length() > 0 ? 1 : 0) == 0) {
                                continue;
                            }

                            // Today's date and the slot's minutes are parsed together; a null
                            // result skips the slot without saving.
                            Date slotTime = companion.parseDate(date + " " + timeText, "yyyy-MM-dd HH:mm");
                            if (slotTime != null) {
                                AppLogger.INSTANCE.debug("saveHistoryHeartRate " + heartRate + " " + companion.formatDate(slotTime, "yyyy-MM-dd HH:mm") + " ");
                                HealthDataStore.Companion companion2 = HealthDataStore.Companion;
                                Intrinsics.checkExpressionValueIsNotNull(heartRate, "it");
                                companion2.saveHistoryHeartRate(heartRate.intValue(), slotTime);
                            }
                        }
                    }
                }
            }
        }

        // Stores each workout record from the watch as a sport entry. The watch's type is mapped
        // to a sport code, and the heart-rate summary is computed from history readings already
        // stored for this device between the workout's start and end times.
        @Override
        public void onMovementMeasureResult(List<? extends CRPMovementHeartRateInfo> list) {
            Intrinsics.checkNotNullParameter(list, "list");
            UserDeviceManager mInstance = UserDeviceManager.instance;
            // This address is the one that DateRangeQuery matches against the stored heart-rate
            // readings.
            String bleAddress = Helpers.getBleAddress2();
            for (CRPMovementHeartRateInfo info : list) {
                AppLogger logger = AppLogger.INSTANCE;
                logger.debug(Helpers.newStringBuilder("保存運動類型  ").append(info.getType()).toString());

                int sport = 0;
                // Only the low byte of the type is compared, so 268 matches like 12.
                byte type = (byte) info.getType();

                // Mapping, traced: 12 gives 15 and 15 gives 9. Types 1 to 8 give 2, 6, 12, 8, 10,
                // 11, 7 and 4 in that order, and any other type gives 1.
                if (type != 12) {
                    if (type != 15) {
                        switch (type) {
                            case 1:
                                sport = 2;
                                break;
                            case 2:
                                sport = 6;
                                break;
                            case 3:
                                sport = 12;
                                break;
                            case 4:
                                sport = 8;
                                break;
                            case 5:
                                sport = 10;
                                break;
                            case 6:
                                sport = 11;
                                break;
                            case 7:
                                sport = 7;
                                break;
                            case 8:
                                sport = 4;
                                break;
                            default:
                                sport = 1;
                        }
                    } else {
                        sport = 9;
                    }
                } else {
                    sport = 15;
                }
                logger.debug(Helpers.newStringBuilder("同步CRP运动 ").append(info.getStartTime()).append("  ").append(info.getEndTime()).append("  ").append(info.getValidTime()).append("  ").append(info.getDistance()).append(' ').append(sport).toString());
                // Records with a valid time of zero are logged as invalid and not saved.
                if (info.getValidTime() == 0) {
                    logger.error("CRP无效运动数据");
                } else {
                    // The SDK's start and end values are used as epoch milliseconds.
                    Date start = new Date(info.getStartTime());
                    Date end = new Date(info.getEndTime());

                    DateUtils.getYear(start);
                    DateUtils.getMonth(start);
                    DateUtils.getDayOfMonth(start);
                    // Collects the heart rates of this device's stored readings dated between
                    // start and end.
                    List<HeartRateBean> all = RealmExtensionsKt.query(new HeartRateBean(), new DateRangeQuery(start, end, bleAddress));
                    List<Integer> arrayList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(all, 10));
                    for (HeartRateBean bea : all) {
                        arrayList.add(bea.getHeartrate());
                    }

                    Iterator<Integer> maxIterator = arrayList.iterator();
                    Integer maxOrNull = null;
                    if (maxIterator.hasNext()) {
                        maxOrNull = maxIterator.next();
                        while (maxIterator.hasNext()) {
                            Integer next = maxIterator.next();
                            if (maxOrNull.compareTo(next) < 0) {
                                maxOrNull = next;
                            }
                        }
                    }
                    // With no stored readings in the range, the maximum and the minimum both fall
                    // back to -1.
                    int maxHeartRate = maxOrNull != null ? maxOrNull.intValue() : -1;

                    Iterator<Integer> minIterator = arrayList.iterator();
                    Integer num = null;
                    if (minIterator.hasNext()) {
                        num = minIterator.next();
                        while (minIterator.hasNext()) {
                            Integer next = minIterator.next();
                            if (num.compareTo(next) > 0) {
                                num = next;
                            }
                        }
                    }
                    int minHeartRate = num != null ? num.intValue() : -1;

                    double sum = 0.0;
                    int count = 0;
                    for (Integer value : arrayList) {
                        sum += (double) value.intValue();
                        // Guards the counter against wrapping past Integer.MAX_VALUE.
                        if (++count < 0) {
                            throw new ArithmeticException("Count overflow has happened.");
                        }
                    }
                    // With no readings the average is NaN, which the int cast turns into 0.
                    // Otherwise the cast truncates, so 71.8 becomes 71.
                    int avgHeartRate = (int) (count == 0 ? Double.NaN : sum / count);

                    // Computes 3600 / ((distance / validTime) × 3.6) and truncates the result.
                    // Example: distance 1000 and valid time 300 give 3.33 × 3.6 = 12, and 3600 /
                    // 12 = 300.
                    int valuedPace = info.getDistance() > 0 || info.getValidTime() <= 0 ? (int) (3600 / ((((double) info.getDistance()) / ((double) info.getValidTime())) * 3.6d)) : 0;
                    // Results above 10000 are stored as 0; for example, distance 10 over valid
                    // time 300 gives 30000, which becomes 0.
                    if (valuedPace > 10000) {
                        valuedPace = 0;
                    }
                    AppLogger.INSTANCE.debug(Helpers.newStringBuilderOf("保存平均配速 ", valuedPace, "  ").append(info.getDistance()).append("  ").append(info.getValidTime()).toString());

                    // Saved under the workout's start date, with the distance divided by 1000, the
                    // computed maximum, minimum and average heart rate, and the pace.
                    HealthDataStore.Companion.saveSportByDate(start, sport, info.getValidTime(), info.getSteps(), ((float) info.getDistance()) / 1000.0f, info.getCalories(), maxHeartRate, minHeartRate, avgHeartRate, null, null, null, null, null, Integer.parseInt(String.valueOf(valuedPace)), "", null, null, null, 2);
                }
            }
        }

        // Uses the same five-minute slot mapping as onMeasureComplete for the watch's 24-hour
        // record, but without the workout query or the empty-date check. A null list stores
        // nothing.
        @Override
        public void on24HourMeasureResult(CRPHeartRateInfo info) {
            Intrinsics.checkNotNullParameter(info, "info");
            List<Integer> measureData = info.getMeasureData();
            AppLogger.INSTANCE.debug("on24HourMeasureResult " + measureData);
            if (measureData != null) {
                // Each value covers a five minute slot of the day
                int index = -1;
                for (Integer heartRate : measureData) {
                    index++;
                    if (heartRate > 0) {
                        int time = index * 5;
                        DateUtils.Companion companion = DateUtils.Companion;
                        String timeText = companion.formatMinutes(time);
                        Date slotTime = companion.parseDate(companion.formatDate(new Date(), "yyyy-MM-dd") + " " + timeText, "yyyy-MM-dd HH:mm");
                        if (slotTime != null) {
                            AppLogger.INSTANCE.debug("saveHistoryHeartRate " + heartRate + " " + companion.formatDate(slotTime, "yyyy-MM-dd HH:mm") + " ");
                            HealthDataStore.Companion companion2 = HealthDataStore.Companion;
                            Intrinsics.checkExpressionValueIsNotNull(heartRate, "it");
                            companion2.saveHistoryHeartRate(heartRate.intValue(), slotTime);
                        }
                    }
                }
            }
        }

        // Each live reading taken during a measurement is stored as a single heart-rate value.
        @Override
        public void onMeasuring(int hr) {
            Helpers.callbackConcat("onMeasuring  ", hr, AppLogger.INSTANCE);
            HealthDataStore.Companion.saveHeartRate(hr);
        }

        // The final one-off reading is stored the same way as the live readings.
        @Override
        public void onOnceMeasureComplete(int hr) {
            Helpers.callbackConcat("onOnceMeasureComplete  ", hr, AppLogger.INSTANCE);
            HealthDataStore.Companion.saveHeartRate(hr);
        }
    };

    /**
     * The listeners are kept in fields, so the connection setup in bindDevice registers the same
     * objects on every connect.
     */
    public CRPBloodOxygenChangeListener bloodOxygenListener = new BloodOxygenListener();

    public CRPBleECGChangeListener ecgListener = new EcgListener();

    /**
     * A shutter press on the watch is passed to BleCommandSender.DeviceHelper.INSTANCE.takePhoto for this
     * sender.
     */
    public CRPCameraOperationListener cameraListener = new CRPCameraOperationListener() {
        @Override
        public final void onTakePhoto() {
            BleCommandSender.DeviceHelper.INSTANCE.takePhoto(WatchSettings.this);
        }
    };

    /**
     * Stores the battery level reported by the watch and posts a sticky battery update.
     */
    public BatteryListener batteryListener = new BatteryListener();

    /**
     * Answers the watch's weather requests by fetching weather for the stored user's position.
     */
    public WeatherChangeListener weatherListener = new WeatherChangeListener();

    /**
     * Rings and vibrates the phone while the watch asks to find it, and stops when the watch
     * reports completion.
     */
    public CRPFindPhoneListener findPhoneListener = new FindPhoneListener();

    public List<Integer> heartRates = new ArrayList();

    /**
     * Starts with an empty address and no device or connection; nothing talks to the watch until
     * bindDevice runs.
     */
    public WatchSettings() {
        this.address = "";
    }

    /**
     * Maps the weather code used by setWeather to the code sent to the watch: 0 gives 5, 1 gives
     * 2, 2 gives 3, 3 gives 4, and any other value gives 1.
     */
    public final int convertWeatherCode(int weatherCode) {
        WeatherCodes companion = WeatherCodes.COMPANION;
        int[] clearCodes = WeatherCodes.CLEAR_CODES;
        int deviceCode = 3;
        if (weatherCode == 1) {
            deviceCode = 2;
        } else if (weatherCode == 0) {
            deviceCode = 5;
        } else if (weatherCode != 2) {
            deviceCode = weatherCode == 3 ? 4 : 1;
        }
        return deviceCode;
    }

    /**
     * Reads the stored CURR_UNIT preference, 0 when unset, and sends it to the watch as the
     * metric-system setting.
     */
    @Override
    public void setFindPhoneEnabled(boolean enabled) {
        int currUnit = PreferenceStore.instance.getInt("CURR_UNIT", 0);//表公英制
        CRPBleConnection junitConnection = connection;
        if (junitConnection != null) {
            junitConnection.sendMetricSystem((byte) currUnit);//切换表公英制
        }
    }

    /**
     * Forwards a phone notification to the watch as a message, but only while isConnected returns
     * true. The sender's package picks the message type, and the text is the title and body joined
     * by " : ".
     */
    @Override
    public void setNotification(NotificationDate notification) {
        Intrinsics.checkNotNullParameter(notification, "notification");
        if (isConnected()) {
            // Packages not listed below keep type 128.
            int byteValue = 128;
            String title = notification.getContentTitle() + " : " + notification.getContentText();
            String str = notification.getPkg();
            if (Intrinsics.areEqual(str, "com.tencent.mobileqq")) {
                byteValue = 3;
            } else if (Intrinsics.areEqual(str, "com.tencent.mm")) {
                byteValue = 2;
            } else if (Intrinsics.areEqual(str, "com.whatsapp")) {
                byteValue = 4;
            } else if (Intrinsics.areEqual(str, "com.twitter.android")) {
                byteValue = 35;
            } else if (Intrinsics.areEqual(str, "com.linkedin.android")) {
                byteValue = 9;
            } else if (Intrinsics.areEqual(str, "com.instagram.android")) {
                byteValue = 6;
            } else if (Intrinsics.areEqual(str, "com.facebook.katana")) {
                byteValue = 34;
            } else {
                ShareTargets.Companion companion = ShareTargets.COMPANION;
                // For the default SMS package only the title is sent, without the body.
                if (Intrinsics.areEqual(str, ShareTargets.DEFAULT_SMS_PACKAGE)) {
                    byteValue = 1;
                    title = String.valueOf(notification.getContentTitle());
                } else if (Intrinsics.areEqual(str, ShareTargets.DEFAULT_DIALER_PACKAGE)) {
                    byteValue = 0;
                } else if (Intrinsics.areEqual(str, "jp.naver.line.android")) {
                    byteValue = 9;
                } else if (Intrinsics.areEqual(str, "com.skype.raider")) {
                    byteValue = 7;
                }
            }

            // Notifications from the platform's in-call UI package are dropped after the type has
            // been chosen, so nothing is sent for them.
            if (Intrinsics.areEqual(notification.getPkg(), "com.android.incallui")) {
                AppLogger.INSTANCE.debug("来电的垃圾消息");
                return;
            }
            // Each message combines fixed flags and a fixed version code with the chosen text and
            // type.
            CRPMessageInfo crpMessageInfo = new CRPMessageInfo();
            crpMessageInfo.setHs(false);
            crpMessageInfo.setSmallScreen(false);
            crpMessageInfo.setMessage(title);
            crpMessageInfo.setType(byteValue);
            crpMessageInfo.setVersionCode(177);
            CRPBleConnection junitConnection = connection;
            if (junitConnection != null) {
                junitConnection.sendMessage(crpMessageInfo);
            }
        }
    }

    /**
     * Starts a full data pull from the watch unless an upgrade is running. It requests steps, past
     * steps, step categories, sleep, workout heart rates, past sleep, today's heart rates and the
     * last dynamic rate. The replies go to the listeners registered in bindDevice.
     */
    @Override
    public void setDate(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        if (!upgrading) {
            CRPBleConnection junitConnection = connection;
            if (junitConnection != null) {
                junitConnection.syncStep();
            }
            CRPBleConnection junitConnection2 = connection;
            // Unlike the other requests, this one requires a connection: checkNotNull throws when
            // connection is null, after syncStep has already been skipped.
            Intrinsics.checkNotNull(junitConnection2);
            junitConnection2.syncPastStep((byte) 1);
            CRPBleConnection junitConnection3 = connection;
            if (junitConnection3 != null) {
                junitConnection3.queryStepsCategory(2);
            }
            CRPBleConnection junitConnection4 = connection;
            if (junitConnection4 != null) {
                junitConnection4.syncSleep();
            }
            CRPBleConnection junitConnection5 = connection;
            if (junitConnection5 != null) {
                junitConnection5.queryMovementHeartRate();
            }

            CRPBleConnection junitConnection6 = connection;
            if (junitConnection6 != null) {
                junitConnection6.syncPastSleep((byte) 4);
            }
            CRPBleConnection junitConnection7 = connection;
            if (junitConnection7 != null) {
                junitConnection7.queryTodayHeartRate(1);
            }
            CRPBleConnection junitConnection8 = connection;
            if (junitConnection8 != null) {
                junitConnection8.queryLastDynamicRate();
            }
        }
    }

    /**
     * Rewrites the watch's alarms. It removes the given reminders through the shared helper, then
     * sends every reminder returned by RemindQueryCallback as an alarm clock.
     */
    @Override
    public void setReminds(List<? extends RemindBean> reminds) {
        Intrinsics.checkNotNullParameter(reminds, "reminds");
        // The helper receives this sender and the list, so removal goes through the shared
        // BleCommandSender logic before any alarm is written.
        BleCommandSender.DeviceHelper.INSTANCE.deleteReminds(this, reminds);
        List<RemindBean> all = RealmExtensionsKt.query(new RemindBean(), RemindQueryCallback.INSTANCE);
        for (RemindBean obj : all) {
            CRPAlarmClockInfo crpAlarmClockInfo = new CRPAlarmClockInfo();
            crpAlarmClockInfo.setEnable(obj.getOpen());
            // The alarm id is the reminder's position in the query result, so ids run 0, 1, 2 in
            // query order.
            crpAlarmClockInfo.setId(all.indexOf(obj));
            Integer startHour = obj.getStartHour();
            // A null hour or minute leaves that alarm field at its default.
            if (startHour != null) {
                crpAlarmClockInfo.setHour(startHour.intValue());
            }
            Integer startMinute = obj.getStartMinute();
            if (startMinute != null) {
                crpAlarmClockInfo.setMinute(startMinute.intValue());
            }
            String repeat = obj.getRepeat();
            if (repeat != null) {
                // Each "1" in the repeat string adds the bit of its weekday
                int repeatMode = 0;
                int length = repeat.length();
                if (0 < length) {
                    int i = 0;
                    do {
                        int i2 = i + 1;
                        String substring = repeat.substring(i, i2);

                        Intrinsics.checkExpressionValueIsNotNull(substring, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                        int b = 0;
                        // Example: repeat "1010000" sets positions 0 and 2, giving 1 + 4 = 5.
                        // Characters past position 6 add nothing, and a null repeat sends no
                        // repeat mode.
                        if (Intrinsics.areEqual(substring, "1")) {
                            switch (i) {
                                case 0:
                                    b = 1;
                                    break;
                                case 1:
                                    b = 2;
                                    break;
                                case 2:
                                    b = 4;
                                    break;
                                case 3:
                                    b = 8;
                                    break;
                                case 4:
                                    b = 16;
                                    break;
                                case 5:
                                    b = 32;
                                    break;
                                case 6:
                                    b = 64;
                                    break;
                                default:
                                    b = 0;
                                    break;
                            }
                        }
                        repeatMode += b;
                        i = i2;
                    } while (i < length);
                }
                crpAlarmClockInfo.setRepeatMode(repeatMode);
            }
            crpAlarmClockInfo.setDate(new Date());
            CRPBleConnection junitConnection = connection;
            if (junitConnection != null) {
                junitConnection.sendAlarmClock(crpAlarmClockInfo);
            }
        }
    }

    /**
     * Sends weight, height, gender and age to the watch. Weight and height are truncated to whole
     * numbers, and gender defaults to 1 when it is missing.
     */
    @Override
    public void setUserInfo(UserInfo userInfo) {
        Intrinsics.checkNotNullParameter(userInfo, "userinfo");
        Number number = null;
        Date birthday = userInfo.getBirthday();
        int ageByBirth = 0;
        if (birthday != null) {
            // Age is computed by comparing today's year, month and day with the birthday; a null
            // birthday gives age 0.
            Calendar instance = Calendar.getInstance();
            // A birthday later than now leaves ageByBirth at 0.
            if (!instance.getTime().before(birthday)) {
                int currentYear = instance.get(Calendar.YEAR);
                int currentMonth = instance.get(Calendar.MONTH);
                int currentDay = instance.get(Calendar.DAY_OF_MONTH);

                Intrinsics.checkExpressionValueIsNotNull(instance, "cal");
                instance.setTime(birthday);
                int yearDiff = currentYear - instance.get(Calendar.YEAR);
                int monthDiff = currentMonth - instance.get(Calendar.MONTH);
                int dayDiff = currentDay - instance.get(Calendar.DAY_OF_MONTH);
                // A year counts only once this year's birthday has passed. With a year difference
                // of 30, a later birth month gives 29, the same month with an earlier or equal
                // birth day gives 30, and the same month with a later birth day gives 29.
                ageByBirth = monthDiff > 0 ? yearDiff : monthDiff == 0 ? dayDiff >= 0 ? yearDiff : yearDiff - 1 : yearDiff - 1;
            }
        }
        int gender = 1;

        number = userInfo.getGender();
        if (number != null) {
            gender = number.intValue();
        }
        CRPUserInfo crpUserInfo = new CRPUserInfo((int) userInfo.getWeight(), (int) userInfo.getHeight(), gender, ageByBirth);

        CRPBleConnection junitConnection = connection;
        if (junitConnection != null) {
            junitConnection.sendUserInfo(crpUserInfo);
        }
    }

    /**
     * Asks the watch for its language; LanguageSyncCallback receives the answer together with a
     * reference to this sender.
     */
    @Override
    public void connect2() {
        CRPBleConnection junitConnection = connection;
        if (junitConnection != null) {
            junitConnection.queryDeviceLanguage(new LanguageSyncCallback(this));
        }
    }

    /**
     * Connects to the scanned watch and installs the connection-state handler that performs all
     * setup. The scan result must be present, or checkNotNull throws. The MAC address selects the
     * SDK device, which is connected at once, and bleDevice and connection are overwritten on each
     * call.
     */
    @Override
    public void bindDevice(BluetoothDeviceInfo bluetoothLeDevice) {
        Intrinsics.checkNotNullParameter(bluetoothLeDevice, "bluetoothLeDevice");
        CRPBleClient junitClient = (CRPBleClient) clientLazy.getValue();

        ScanResult scanResult = bluetoothLeDevice.getScanResult();
        Intrinsics.checkNotNull(scanResult);
        RxBleDevice rxBleDevice = scanResult.getBleDevice();
        Intrinsics.checkExpressionValueIsNotNull(rxBleDevice, "bluetoothLeDevice.scanResult!!.bleDevice");
        // If the client returns no device, bleDevice becomes null and no connection is made.
        CRPBleDevice blDevice = junitClient.getBleDevice(rxBleDevice.getMacAddress());

        bleDevice = blDevice;
        if (bleDevice != null) {
            CRPBleDevice mbleDevice = bleDevice;
            Intrinsics.checkNotNull(mbleDevice);
            CRPBleConnection connectConnet = mbleDevice.connect();
            connection = connectConnet;
            CRPBleConnection junitConnection = connection;
            if (junitConnection != null) {
                // State 0 is handled as a disconnect, 1 as connecting and 2 as connected; any
                // other value is only logged. The status strings go to the AppCameraHolder
                // tracker.
                junitConnection.setConnectionStateListener(new CRPBleConnectionStateListener() {
                    @Override
                    public final void onConnectionStateChange(int connectionState) {
                        if (connectionState != 0) {
                            AppCameraHolder holder = null;
                            // While connecting, only the tracker status changes; no command is
                            // sent.
                            if (connectionState == 1) {
                                holder = AppCameraHolder.instance;
                                AppCameraHolder.getTracker().setStatus("CONNECTIONNTING");
                                return;
                            } else if (connectionState == 2) {
                                // During a firmware upgrade, a connected state does nothing at
                                // all.
                                if (!upgrading) {
                                    holder = AppCameraHolder.instance;
                                    AppCameraHolder.getTracker().setStatus("CONNECTION_SUCCESS");
                                    CRPBleConnection junitConnection = connection;
                                    if (junitConnection != null) {
                                        // Setup first queries the battery, clock sync, language,
                                        // firmware version, alarms, sedentary, drink-water and
                                        // do-not-disturb reminders, and the timed heart-rate
                                        // settings. Each answer goes to its own handler.
                                        junitConnection.queryDeviceBattery();
                                    }
                                    CRPBleConnection junitConnection1 = connection;
                                    if (junitConnection1 != null) {
                                        junitConnection1.syncTime();
                                    }
                                    CRPBleConnection junitConnection2 = connection;
                                    if (junitConnection2 != null) {
                                        junitConnection2.queryDeviceLanguage(new LanguageSyncCallback(WatchSettings.this));
                                    }
                                    CRPBleConnection junitConnection3 = connection;
                                    if (junitConnection3 != null) {
                                        junitConnection3.queryFrimwareVersion(new FirmwareVersionHandler(WatchSettings.this));
                                    }
                                    CRPBleConnection junitConnection21 = connection;
                                    if (junitConnection21 != null) {
                                        junitConnection21.queryAllAlarmClock(new AlarmClockHandler(WatchSettings.this));
                                    }
                                    UserDeviceManager mUDinstance = UserDeviceManager.instance;
                                    // The same device address is passed to the sedentary and timed
                                    // heart-rate handlers.
                                    String bleAddress = Helpers.getBleAddress2();
                                    CRPBleConnection junitConnection4 = connection;
                                    if (junitConnection4 != null) {
                                        junitConnection4.querySedentaryReminder(new SedentaryReminderHandler(bleAddress));
                                    }
                                    CRPBleConnection junitConnection5 = connection;
                                    if (junitConnection5 != null) {
                                        junitConnection5.queryDrinkWaterReminderPeriod(DrinkWaterPeriodHandler.INSTANCE);
                                    }
                                    CRPBleConnection junitConnection6 = connection;
                                    if (junitConnection6 != null) {
                                        junitConnection6.queryDoNotDistrubTime(PeriodTimeHandler.INSTANCE);
                                    }
                                    CRPBleConnection junitConnection7 = connection;
                                    if (junitConnection7 != null) {
                                        junitConnection7.queryTimingMeasureHeartRate(new TimingMeasureCallback(bleAddress));
                                    }
                                    CRPBleConnection junitConnection8 = connection;
                                    if (junitConnection8 != null) {
                                        // The listeners are registered before setDate below starts
                                        // the sync, so the step, sleep and heart-rate replies find
                                        // them in place.
                                        junitConnection8.setStepChangeListener(stepListener);
                                    }
                                    CRPBleConnection junitConnection9 = connection;
                                    if (junitConnection9 != null) {
                                        junitConnection9.setSleepChangeListener(sleepListener);
                                    }
                                    CRPBleConnection junitConnection10 = connection;
                                    if (junitConnection10 != null) {
                                        junitConnection10.setHeartRateChangeListener(heartRateListener);
                                    }
                                    CRPBleConnection junitConnection11 = connection;
                                    if (junitConnection11 != null) {
                                        junitConnection11.setBloodPressureChangeListener(BloodPressureListener.INSTANCE);
                                    }
                                    CRPBleConnection junitConnection12 = connection;
                                    if (junitConnection12 != null) {
                                        junitConnection12.setBloodOxygenChangeListener(bloodOxygenListener);
                                    }
                                    CRPBleConnection junitConnection13 = connection;
                                    if (junitConnection13 != null) {
                                        junitConnection13.setFindPhoneListener(findPhoneListener);
                                    }
                                    CRPBleConnection junitConnection14 = connection;
                                    if (junitConnection14 != null) {
                                        junitConnection14.setECGChangeListener(ecgListener, CRPEcgMeasureType.TYHX);
                                    }
                                    CRPBleConnection junitConnection15 = connection;
                                    if (junitConnection15 != null) {
                                        junitConnection15.setStepsCategoryListener(StepsCategoryListener.INSTANCE);
                                    }
                                    CRPBleConnection junitConnection16 = connection;
                                    if (junitConnection16 != null) {
                                        junitConnection16.setCameraOperationListener(cameraListener);
                                    }
                                    CRPBleConnection junitConnection17 = connection;
                                    if (junitConnection17 != null) {
                                        junitConnection17.setPhoneOperationListener(PhoneOperationListener.INSTANCE);
                                    }
                                    CRPBleConnection junitConnection18 = connection;
                                    if (junitConnection18 != null) {
                                        junitConnection18.setDeviceBatteryListener(batteryListener);
                                    }
                                    CRPBleConnection junitConnection19 = connection;
                                    if (junitConnection19 != null) {
                                        junitConnection19.setWeatherChangeListener(weatherListener);
                                    }
                                    // Pulls the watch's stored data now that the listeners are
                                    // set; upgrading is already known to be false here, so setDate
                                    // sends its requests.
                                    setDate(new Date());
                                    CRPBleConnection junitConnection20 = connection;
                                    if (junitConnection20 != null) {
                                        // Watch-face support is queried last, with a handler that
                                        // holds this sender.
                                        junitConnection20.querySupportWatchFace(new WatchFaceSupportHandler(WatchSettings.this));
                                    }
                                    return;
                                }
                                return;
                            }
                        } else if (upgrading) {
                            // While upgrading, a disconnect is ignored, so the tracker is not told
                            // to reconnect.
                            AppLogger.INSTANCE.debug("魔样设备OTA 不处理断链设备");
                            return;
                        } else {
                            AppCameraHolder holder = AppCameraHolder.instance;
                            AppCameraHolder.getTracker().setStatus("CONNECTION_FAILED_RECONNECT");
                            return;
                        }
                        // Reached only for states other than 0, 1 and 2.
                        Helpers.callbackConcat("未知连接状态 ", connectionState, AppLogger.INSTANCE);
                    }
                });
            }
        }
    }

    /**
     * Sends a custom watch face from a file path. A missing file or an absent connection sends
     * nothing and posts no end message. Progress and the result arrive as EventBus messages from a
     * new FileTransferListener.
     */
    public final void sendWatchFace(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        File file = new File(path);
        if (file.exists()) {
            CRPCustomizeWatchFaceInfo crpCustomizeWatchFaceInfo = new CRPCustomizeWatchFaceInfo(0, file);
            CRPBleConnection junitConnection = connection;
            if (junitConnection != null) {
                junitConnection.sendWatchFace(crpCustomizeWatchFaceInfo, new FileTransferListener(), 30);
            }
        }
    }

    /**
     * Only writes a log line; nothing is cleared and nothing is sent.
     */
    @Override
    public void clearAll() {
        AppLogger.INSTANCE.debugWithTag("CRPManager", "registerListener");
    }

    /**
     * deleteRemind, addRemind and syncData only check their arguments and send nothing to the
     * watch.
     */
    @Override
    public void deleteRemind(RemindBean reminds) {
        Intrinsics.checkNotNullParameter(reminds, "reminds");
    }

    @Override
    public void addRemind(RemindBean reminds) {
        Intrinsics.checkNotNullParameter(reminds, "reminds");
    }

    @Override
    public void syncData() {
    }

    /**
     * Applies a drink-water reminder. When it is open, the start time and interval are sent as the
     * period, with any null field left at its default; when it is closed, the reminder is
     * disabled.
     */
    @Override
    public void updateRemind(RemindBean reminds) {
        Intrinsics.checkNotNullParameter(reminds, "reminds");
        if (reminds.getOpen()) {
            CRPDrinkWaterPeriodInfo crpDrinkWaterPeriodInfo = new CRPDrinkWaterPeriodInfo();
            Integer startHour = reminds.getStartHour();
            if (startHour != null) {
                crpDrinkWaterPeriodInfo.setStartHour(startHour.intValue());
            }
            Integer startMinute = reminds.getStartMinute();
            if (startMinute != null) {
                crpDrinkWaterPeriodInfo.setStartMinute(startMinute.intValue());
            }
            Integer interval = reminds.getInterval();
            if (interval != null) {
                crpDrinkWaterPeriodInfo.setPeriod(interval.intValue());
            }
            CRPBleConnection junitConnection = this.connection;
            if (junitConnection != null) {
                junitConnection.enableDrinkWaterReminder(crpDrinkWaterPeriodInfo);
                return;
            }
            return;
        }
        CRPBleConnection junitConnection2 = this.connection;
        if (junitConnection2 != null) {
            junitConnection2.disableDrinkWaterReminder();
        }
    }

    /**
     * Triggers the watch's find-device alert when a connection exists.
     */
    @Override
    public void findDevice() {
        CRPBleConnection junitConnection = connection;
        if (junitConnection != null) {
            junitConnection.findDevice();
        }
    }

    /**
     * Starts a firmware upgrade from the file at filePath. Progress, completion and errors are
     * posted as FIRMWARE_UPDATE messages. Without a connection nothing starts and upgrading stays
     * false.
     */
    @Override
    public void setName(String filePath) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        // Set before anything else, and only when a connection exists whose listener can clear it
        // again.
        upgrading = this.connection != null;
        Helpers.callbackConcatText("updateFirmware  ", filePath, AppLogger.INSTANCE);
        CRPBleConnection junitConnection = this.connection;
        if (junitConnection != null) {
            // Listener for this one upgrade; it refers back to this sender, so its callbacks reset
            // the shared upgrading flag.
            CRPBleFirmwareUpgradeListener junit = new CRPBleFirmwareUpgradeListener() {
                @Override
                public void onError(int errorCode, String errorInfo) {
                    AppLogger.INSTANCE.debug("魔样升级出错 " + errorCode + " " + errorInfo + " ");
                    // Clearing the flag here lets the next connected state run setup and setDate
                    // send its requests again.
                    upgrading = false;
                    org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("FIRMWARE_UPDATE_END", Boolean.FALSE));
                }

                @Override
                public void onFirmwareDownloadComplete() {
                    AppLogger.INSTANCE.debug("onFirmwareDownloadComplete");
                }

                @Override
                public void onFirmwareDownloadStarting() {
                    AppLogger.INSTANCE.debug("onFirmwareDownloadStarting");
                }

                @Override
                public void onUpgradeAborted() {
                    // An abort clears upgrading and sends no FIRMWARE_UPDATE_END event.
                    AppLogger.INSTANCE.debug("onUpgradeAborted");
                    upgrading = false;
                }

                @Override
                public void onUpgradeCompleted() {
                    AppLogger.INSTANCE.debug("onUpgradeCompleted");
                    org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("FIRMWARE_UPDATE_END", Boolean.TRUE));
                    upgrading = false;
                }

                @Override
                public void onUpgradeProgressChanged(int arg1, float arg2) {
                    AppLogger.INSTANCE.debug("onUpgradeProgressChanged " + arg1 + " " + arg2 + ":");
                    // Progress is posted offset by 100, so 25 arrives as 125.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("FIRMWARE_UPDATE_PROGRESS", Integer.valueOf(arg1 + 100)));
                }

                @Override
                public void onUpgradeProgressStarting() {
                    AppLogger.INSTANCE.debug("onUpgradeProgressStarting");
                }
            };
            junitConnection.startFirmwareUpgrade(junit, new File(filePath), this.address);
        }
    }

    /**
     * Returns the result of connect() on the current connection, or false when there is none;
     * setNotification relies on it.
     */
    @Override
    public boolean isConnected() {
        CRPBleConnection junitConnection = connection;
        if (junitConnection != null) {
            Intrinsics.checkNotNull(junitConnection);
            return junitConnection.connect();
        }
        return false;
    }

    /**
     * Sends the SDK's call off-hook command to the watch.
     */
    @Override
    public void showLoading() {
        CRPBleConnection junitConnection = this.connection;
        if (junitConnection != null) {
            junitConnection.sendCall0ffHook();
        }
    }

    @Override
    public void setSwitches(boolean metricSystem, boolean quickView) {
        CRPBleConnection junitConnection = connection;
        if (junitConnection != null) {
            junitConnection.sendQuickView(quickView);
        }
    }

    /**
     * Only writes a log line; no weather is requested or sent here.
     */
    @Override
    public void refreshWeather() {
        AppLogger.INSTANCE.debugWithTag("CRPManager", "unregisterListener");
    }

    /**
     * Disconnects the bound device; the connection field keeps its old value afterwards.
     */
    @Override
    public void disconnect() {
        if (bleDevice != null) bleDevice.disconnect();
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Sends today's weather, then a seven-entry forecast, to the watch. Today's entry carries the
     * city name, the temperature truncated to a whole number and the converted code; maxTemp and
     * minTemp are only logged.
     */
    @Override
    public void setWeather(String cityName, double temp, double maxTemp, double minTemp, int weatherCode, List<? extends LocalWeatherBean> forecasList) {
        Intrinsics.checkNotNullParameter(forecasList, "forecasList");
        AppLogger.INSTANCE.debug("魔样发送天气 cityName " + cityName + " temp " + temp + " maxTemp " + maxTemp + " minTemp " + minTemp + " code " + weatherCode + " 预报 " + forecasList);
        CRPTodayWeatherInfo crpTodayWeatherInfo = new CRPTodayWeatherInfo(cityName, "", "", 0, (int) temp, convertWeatherCode(weatherCode));
        CRPBleConnection junitConnection = connection;
        if (junitConnection != null) {
            junitConnection.sendTodayWeather(crpTodayWeatherInfo);
        }
        List arrayList = new ArrayList();
        for (LocalWeatherBean obj : forecasList) {
            // Null forecast entries are dropped; each kept entry gets a converted watch code and
            // its temperatures truncated.
            if (obj != null) {
                arrayList.add(new CRPFutureWeatherInfo.FutureBean(convertWeatherCode(obj.getWeatherCode()), (int) obj.getMinTemp(), (int) obj.getMaxTemp()));
            }
        }
        // An empty forecast means only today's weather is sent.
        if (arrayList.isEmpty()) {
            return;
        }
        // The forecast is sent as exactly seven days, padded with empty entries
        List subList = arrayList;
        if (arrayList.size() > 7) {
            subList = arrayList.subList(0, 7);
        } else if (arrayList.size() < 7) {
            // Example: three forecast days get four entries with code 0 and temperatures 0
            // appended, while ten days are cut to the first seven.
            int missing = 7 - arrayList.size();
            for (int i = 1; i <= missing; i++) {
                arrayList.add(new CRPFutureWeatherInfo.FutureBean(0, 0, 0));
            }
        }
        CRPFutureWeatherInfo crpFutureWeatherInfo = new CRPFutureWeatherInfo(subList);
        CRPBleConnection junitConnection2 = connection;
        if (junitConnection2 != null) {
            junitConnection2.sendFutureWeather(crpFutureWeatherInfo);
        }

        // Logs each forecast entry that was sent.
        Iterator it = subList.iterator();
        while (it.hasNext()) {
            Object next = it.next();

            CRPFutureWeatherInfo.FutureBean futureBean = (CRPFutureWeatherInfo.FutureBean) next;
            AppLogger.INSTANCE.debug(subList.size() + " --- FutureWeather send " + futureBean.getWeatherId() + " " + futureBean.getHighTemperature() + " " + futureBean.getLowTemperature());
        }
    }

    /**
     * Passes filePath straight to setName, so the same firmware upgrade and upgrading rules apply.
     */
    @Override
    public void setAddress(String filePath) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        setName(filePath); // the update slot (setName holds the CRP upgrade)
    }

    /**
     * Sends the SDK command that switches the watch's camera view.
     */
    @Override
    public void setSyncEnabled(boolean enabled) {
        CRPBleConnection junitConnection = connection;
        if (junitConnection != null) {
            junitConnection.switchCameraView();
        }
    }

    /**
     * true sends time system 0 and false sends 1.
     */
    @Override
    public void setAlertEnabled(boolean z) {
        CRPBleConnection junitConnection = connection;
        if (junitConnection != null) {
            junitConnection.sendTimeSystem(z ? (byte) 0 : 1);
        }
    }

    /**
     * isAvailable and isCameraOpen both report camera state, through DeviceHelper and DefaultImpls
     * respectively; takePhoto and setCameraMode also go through DefaultImpls.
     */
    @Override
    public boolean isAvailable() {
        return BleCommandSender.DeviceHelper.INSTANCE.isCameraOpen(this);
    }

    @Override
    public boolean isCameraOpen() {
        return BleCommandSender.DefaultImpls.isCameraOpen(this);
    }

    @Override
    public void takePhoto() {
        BleCommandSender.DefaultImpls.takePhoto(this);
    }

    @Override
    public void setCameraMode(boolean enable) {
        BleCommandSender.DefaultImpls.setCameraMode(this, enable);
    }

    /**
     * Queries the battery level; batteryListener, registered during connection setup, stores the
     * reported level and posts a battery update.
     */
    @Override
    public void showDeviceInfo() {
        CRPBleConnection junitConnection = connection;
        if (junitConnection != null) {
            junitConnection.queryDeviceBattery();
        }
    }

    /**
     * Sends only whether the sedentary reminder is on; the reminder's other fields are logged but
     * not sent.
     */
    @Override
    public void editRemind(RemindBean reminds) {
        Intrinsics.checkNotNullParameter(reminds, "reminds");
        AppLogger.INSTANCE.debug("CRP saveSedentaryRemidns " + reminds);
        CRPBleConnection junitConnection = connection;
        if (junitConnection != null) {
            junitConnection.sendSedentaryReminder(reminds.getOpen());
        }
    }

    /**
     * Disconnects the current device, if there is one, without clearing bleDevice or connection.
     */
    @Override
    public void startScan() {
        CRPBleDevice junitCRPBleDevice = this.bleDevice;
        if (junitCRPBleDevice != null) {
            junitCRPBleDevice.disconnect();
        }
    }

    /**
     * Turns timed heart-rate measuring on or off according to the reminder's open flag.
     */
    @Override
    public void enableRemind(RemindBean reminds) {
        Intrinsics.checkNotNullParameter(reminds, "reminds");
        AppLogger.INSTANCE.debug("saveHRRemidns " + reminds);

        if (reminds.getOpen()) {
            Integer interval = reminds.getInterval();
            if (interval != null) {
                // A null interval sends nothing; otherwise the watch always receives 5, whatever
                // the interval holds.
                interval.intValue();
                CRPBleConnection junitConnection = connection;
                if (junitConnection != null) {
                    junitConnection.enableTimingMeasureHeartRate(5);
                }
            }
        } else {
            CRPBleConnection junitConnection2 = connection;
            if (junitConnection2 != null) {
                junitConnection2.disableTimingMeasureHeartRate();
            }
        }
    }

    /**
     * Sends the reminder's start and end times as the do-not-disturb period; a null part leaves
     * that field at its default.
     */
    @Override
    public void disableRemind(RemindBean reminds) {
        Intrinsics.checkNotNullParameter(reminds, "reminds");
        CRPPeriodTimeInfo crpPeriodTimeInfo = new CRPPeriodTimeInfo();
        Integer startHour = reminds.getStartHour();
        if (startHour != null) {
            crpPeriodTimeInfo.setStartHour(startHour.intValue());
        }
        Integer startMinute = reminds.getStartMinute();
        if (startMinute != null) {
            crpPeriodTimeInfo.setStartMinute(startMinute.intValue());
        }
        Integer endHour = reminds.getEndHour();
        if (endHour != null) {
            crpPeriodTimeInfo.setEndHour(endHour.intValue());
        }
        Integer endMinute = reminds.getEndMinute();
        if (endMinute != null) {
            crpPeriodTimeInfo.setEndMinute(endMinute.intValue());
        }
        CRPBleConnection junitConnection = connection;
        if (junitConnection != null) {
            junitConnection.sendDoNotDistrubTime(crpPeriodTimeInfo);
        }
    }
}
