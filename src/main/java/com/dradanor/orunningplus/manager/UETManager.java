/*
 * Drives a band through the com.yc.pedometer SDK, implementing the app's BleCommandSender API
 * together with the SDK's callback interfaces. Outgoing calls turn app settings, reminders, alarms
 * and notifications into WriteCommandToBLE commands, and SDK results come back through OnResult
 * and the other callbacks. bindDevice registers BatteryReceiver and schedules ConnectDeviceTask. A
 * connection result installs data listeners and asks for the battery level, BatteryReceiver then
 * requests step sync, and the step and sleep results request sleep and heart-rate sync, saving
 * data through HealthDataStore. The SDK objects sit in static lazies shared by every instance.
 */
package com.dradanor.orunningplus.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.bean.BluetoothDeviceInfo;
import com.dradanor.orunningplus.bean.LocalWeatherBean;
import com.dradanor.orunningplus.bean.NotificationDate;
import com.dradanor.orunningplus.bean.RemindBean;
import com.dradanor.orunningplus.bean.UserInfo;
import com.vicpin.krealmextensions.RealmExtensionsKt;
import com.yc.pedometer.info.HeartRateHeadsetSportModeInfo;
import com.yc.pedometer.info.RateOneDayInfo;
import com.yc.pedometer.info.SportsModesInfo;
import com.yc.pedometer.info.StepOneDayAllInfo;
import com.yc.pedometer.info.StepOneHourInfo;
import com.yc.pedometer.listener.RateCalibrationListener;
import com.yc.pedometer.listener.TurnWristCalibrationListener;
import com.yc.pedometer.sdk.BLEServiceOperate;
import com.yc.pedometer.sdk.BluetoothLeService;
import com.yc.pedometer.sdk.DataProcessing;
import com.yc.pedometer.sdk.ICallback;
import com.yc.pedometer.sdk.OnServerCallbackListener;
import com.yc.pedometer.sdk.UTESQLOperate;
import com.yc.pedometer.sdk.WriteCommandToBLE;
import com.yc.pedometer.utils.GBUtils;
import com.yc.pedometer.utils.GetFunctionList;
import com.yc.pedometer.utils.GlobalVariable;
import com.yc.pedometer.utils.MultipleSportsModesUtils;
import com.yc.pedometer.utils.PedometerUtils;

import app.ble.uuid.ShareTargets;
import app.device.BleCommandSender;
import app.device.sync.AlarmRemindQuery;
import app.device.sync.AppCameraHolder;
import app.device.sync.BloodPressureListener;
import app.device.sync.HealthDataStore;
import app.device.sync.RateChangeLogger;
import app.device.sync.ServiceStatusListener;
import app.device.sync.SleepChangeHandler;
import app.device.sync.StepChangeHandler;
import app.device.sync.UserDeviceManager;
import app.findphone.FindPhoneRinger;
import app.util.AppLogger;
import app.util.DateUtils;
import app.util.MediaKeyController;
import app.util.PreferenceStore;

import java.util.Date;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UETManager implements BleCommandSender, ICallback, OnServerCallbackListener,
        RateCalibrationListener, TurnWristCalibrationListener {

    public static final UETManager Companion = null;

    /**
     * In SYNCHRONIZED mode the first getValue runs the factory under a lock, and every later call
     * returns the cached object, so all instances share one SDK object of each kind.
     */
    public static final Lazy manager = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, ManagerFactory.INSTANCE);

    public static final Lazy bleService = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, BleServiceFactory.INSTANCE);

    public static final Lazy sqlOperate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, SqlOperateFactory.INSTANCE);

    public static final Lazy writeCommand =
            LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, WriteCommandFactory.INSTANCE);

    public BluetoothLeService bluetoothLeService;

    /**
     * Counts the sports-mode records still expected: OnResultSportsModes sets it on status 90 and
     * decrements it on status 88.
     */
    public int sportTimes;

    // 1 = connected, 3 = disconnected
    public int connectionState = 3;


    /**
     * Registered in bindDevice and unregistered in startScan or onDestroy. Android throws
     * IllegalArgumentException if an unregistered receiver is unregistered, so receiverRegistered
     * tracks whether it is registered.
     */
    public final BroadcastReceiver receiver = new BatteryReceiver();

    private boolean receiverRegistered;


    /**
     * Each accessor forces its lazy, so the SDK object is created on the first call, and the
     * application context must be available by then.
     */
    public static final BLEServiceOperate getBleService() {
        return (BLEServiceOperate) bleService.getValue();
    }

    public static final UTESQLOperate getSqlOperate() {
        return (UTESQLOperate) sqlOperate.getValue();
    }

    public static final WriteCommandToBLE getWriteCommand() {
        return (WriteCommandToBLE) writeCommand.getValue();
    }

    public final void sendUnitAndHourFormat() {

        // An unset preference reads as CURR_UNIT 0, which maps to unit code 1; any other stored
        // value maps to 2.
        int unit = PreferenceStore.getInt(
                "CURR_UNIT", 0) == 0 ? 1 : 2;
        boolean is12Hour = PreferenceStore.getBoolean(
                "IS_12HOURFORMAT", true);     // false为24小时，true为12小时
        // The 12-hour setting becomes 2 and 24-hour becomes 1. For example, CURR_UNIT 0 with
        // IS_12HOURFORMAT unset sends (1, 2).
        getWriteCommand().sendUnitAndHourFormatToBLE(unit, is12Hour ? 2 : 1);
    }

    /**
     * Reads today's step total from the SDK database under a yyyyMMdd key, derives calories and
     * distance from it with PedometerUtils, and stores all three as the current-step snapshot
     * dated now.
     */
    public final void saveTodaySteps() {
        String StringDate = DateUtils.formatDate(new Date(), "yyyyMMdd");
        int totalStep = getSqlOperate().queryStepDate(StringDate);
        AppLogger.log("数据库总步数 " + totalStep + " " + StringDate);
        float calories = PedometerUtils.getInstance(OSportApplciation.getContext())
                .calculateCalories(totalStep, 0);
        float distance = PedometerUtils.getInstance(OSportApplciation.getContext())
                .calculateDistance(totalStep, 0);
        HealthDataStore.Companion.saveCurrentStep(new Date(), totalStep, distance, calories);
    }

    @Override
    public void OnDataResult(boolean result, int dataId, final byte[] data) {

        switch (dataId) {
            case 83: {
                if (result) {
                    // The payload is decoded only when result is true; a failed read logs nothing.
                    final String customerId = GBUtils.getInstance(OSportApplciation.getContext())
                            .customerIDAsciiByteToString(data);
                    AppLogger.log("客户ID = " + customerId);
                }
            }
            break;
            case 84: { //打开勿扰
                // The status is in the second byte, so a null payload or one shorter than two
                // bytes is skipped before indexing.
                if (null != data && data.length >= 2) {
                    int resultType = data[1];
                    switch (resultType) {
                        case 2: {
                            AppLogger.log("勿扰模式已打开。勿扰时间段之外的时间，关闭手环振动的开关处于打开状态，关闭信息提醒的开关处于关闭状态，即无振动但有信息提醒");
                        }
                        break;
                        case 0: {
                            AppLogger.log("勿扰模式已打开。勿扰时间段之外的时间，关闭手环振动和关闭信息提醒的开关处于关闭状态，即有振动和信息提醒");
                        }
                        break;
                        case 4: {
                            AppLogger.log("勿扰模式已打开。勿扰时间段之外的时间，关闭手环振动的开关处于关闭状态，关闭信息提醒的开关处于打开状态，即有振动但无信息提醒");
                        }
                        break;
                        case 6: {
                            AppLogger.log("勿扰模式已打开。勿扰时间段之外的时间，关闭手环振动和关闭信息提醒的开关处于打开状态，即都没有振动和信息提醒");
                        }
                        break;
                        default: //未知选项
                            break;
                    }
                }
            }
            break;
            // Decodes the same byte as case 84; only the logged opening word differs. Status
            // values not listed are ignored here as well.
            case 85: {//关闭勿扰
                if (null != data && data.length >= 2) {
                    int resultType = data[1];

                    switch (resultType) {
                        case 2: {
                            AppLogger.log("勿扰模式已关闭。勿扰时间段之外的时间，关闭手环振动的开关处于打开状态，关闭信息提醒的开关处于关闭状态，即无振动但有信息提醒");
                        }
                        break;
                        case 0: {
                            AppLogger.log("勿扰模式已关闭。勿扰时间段之外的时间，关闭手环振动和关闭信息提醒的开关处于关闭状态，即有振动和信息提醒");
                        }
                        break;
                        case 4: {
                            AppLogger.log("勿扰模式已关闭。勿扰时间段之外的时间，关闭手环振动的开关处于关闭状态，关闭信息提醒的开关处于打开状态，即有振动但无信息提醒");
                        }
                        break;
                        case 6: {
                            AppLogger.log("勿扰模式已关闭。勿扰时间段之外的时间，关闭手环振动和关闭信息提醒的开关处于打开状态，即都没有振动和信息提醒");
                        }
                        break;
                    }
                }
            }
            break;
            default:
            break;
        }
    }

    @Override
    public void OnResult(boolean result, int dataId) {
        AppLogger.log("OnResult " + result + "  " + dataId + "  ");
        switch (dataId) {
            case 20: {
                // dataId 20 marks the link as connected, which isConnected reads.
                connectionState = 1;
                AppCameraHolder.getInstance().setStatus("CONNECTION_SUCCESS");

                // The step, sleep, rate and blood-pressure listeners are set on every connection
                // result, and the step handler is given this manager.
                DataProcessing dataProcessing = DataProcessing.getInstance(OSportApplciation.getContext());
                dataProcessing.setOnStepChangeListener(new StepChangeHandler(this));
                dataProcessing.setOnSleepChangeListener(SleepChangeHandler.instance);
                dataProcessing.setOnRateListener(RateChangeLogger.instance);
                dataProcessing.setOnBloodPressureListener(BloodPressureListener.INSTANCE);

                // BatteryReceiver, registered in bindDevice, handles READ_BATTERY_ACTION by
                // requesting step sync.
                getWriteCommand().sendToReadBLEBattery();
            }
            break;
            case 19: {
                // dataId 19 puts the field back to the disconnected value and sets the camera
                // holder to its reconnect status.
                connectionState = 3;
                AppCameraHolder.getInstance().setStatus("CONNECTION_FAILED_RECONNECT");
            }
            break;
            case 2: {
                AppLogger.log("离线步数");
                // Step results request sleep sync, and case 5 requests heart-rate sync, so each
                // sync is requested from the previous one's result.
                getWriteCommand().syncAllSleepData();

                // Today's total is saved before the hourly records below.
                saveTodaySteps();
                Date date = new Date();
                AppLogger.log("历史步数同步");
                String today = DateUtils.formatDate(date, "yyyyMMdd");
                StepOneDayAllInfo oneDayAllInfo = getSqlOperate().queryRunWalkInfo(today);
                // If the day record or its hour list is null, the loop is skipped and only the
                // total is saved.
                List<StepOneHourInfo> stepOneHourInfo = oneDayAllInfo == null ? null : oneDayAllInfo.getStepOneHourArrayInfo();

                if (stepOneHourInfo != null) {
                    for (StepOneHourInfo info : stepOneHourInfo) {
                        AppLogger.log("UET历史步数保存   " + info.time + "  " + info.step);
                        float calories = PedometerUtils.getInstance(OSportApplciation.getContext())
                                .calculateCalories(info.step, 0);
                        float distance = PedometerUtils.getInstance(OSportApplciation.getContext())
                                .calculateDistance(info.step, 0);
                        // time is divided by 60 to get the hour (held in min) and the minute (held
                        // in sec) for the HH:mm pattern. For example, time 630 gives 10 and 30 and
                        // is parsed as 10:30 today.
                        int time = info.time;
                        int min = time / 60;
                        int sec = time % 60;
                        Date d = DateUtils.Companion.parseDate(today + " " + min + ":" + sec, "yyyyMMdd HH:mm");
                        // When parsing fails, the record is dated now instead of being dropped.
                        HealthDataStore.Companion.saveStepRecord(d == null ? new Date() : d,
                                info.step, distance, calories);
                    }
                }
            }
            break;
            case 5: {
                AppLogger.log("离线睡眠");
                getWriteCommand().syncAllRateData();
            }
            break;
            case 23: {
                AppLogger.log("心率返回 ");
                String StringDate = DateUtils.formatDate(new Date(), "yyyyMMdd");
                // Loads today's heart-rate samples from the SDK database; a null list saves
                // nothing.
                List<RateOneDayInfo> rateOneDayInfoList = getSqlOperate().queryRateOneDayDetailInfo(StringDate);
                if (rateOneDayInfoList != null) {
                    for (RateOneDayInfo info : rateOneDayInfoList) {
                        AppLogger.log("历史心率  " + info.getRate() + "  " + info.getTime());
                        // Uses the same split as the step records: a time of 75 gives 1 and 15,
                        // parsed as 01:15 today, and an unparsable result falls back to now.
                        int min = info.getTime() / 60;
                        int sec = info.getTime() % 60;
                        Date date = DateUtils.Companion.parseDate(StringDate + " " + min + ":" + sec, "yyyyMMdd HH:mm");
                        HealthDataStore.Companion.saveHistoryHeartRate(info.getRate(), date == null ? new Date() : date);
                    }
                }
            }
            break;
            case 57: {
                // Camera open and close results are only logged.
                AppLogger.log("打开相机");
            }
            break;
            case 58: {
                AppLogger.log("关闭相机");
            }
            break;
            case 62: {
                final Context mContext = OSportApplciation.getContext();
                // Creates the shared FindPhoneRinger if none exists yet, rechecking inside the
                // class lock, then starts ringing and vibration.
                if (FindPhoneRinger.instance == null) {
                    synchronized (FindPhoneRinger.class) {
                        if (FindPhoneRinger.instance == null) {
                            FindPhoneRinger.instance = new FindPhoneRinger(mContext, null);
                        }
                    }
                }
                FindPhoneRinger ringer = FindPhoneRinger.instance;
                if (ringer != null) {
                    ringer.startRingAndVib();
                }
            }
            break;
            case 52: {//播放、暂停
                // dataIds 52, 53 and 54 are forwarded as play/pause, previous and next key events.
                MediaKeyController.Companion.getInstance().sendPlayPauseKey();
            }
            break;
            case 53: {//上一首
                MediaKeyController.Companion.getInstance().sendPreviousKey();
            }
            break;
            case 54: {//下一首
                MediaKeyController.Companion.getInstance().sendNextKey();
            }
            break;
            case 29: {
                AppLogger.log("OnResult: ·····第1个闹钟OK");
            }
            break;
            // Both 30 and 31 log the same second-alarm message.
            case 30:
            case 31: {
                AppLogger.log("OnResult: ·····第2个闹钟OK");
            }
            break;
            // These ids need no action and skip the unknown-command log.
            case 6:
            case 7:
            case 21:
            case 27:
            case 28:
            case 36:
            case 37:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 55:
            case 56:
            case 59:
            case 60:
            case 61:
            case 63:
            case 70:
            case 71:
            case 72:
            case 82:
                break;
            default: {
                AppLogger.log("未知指令");
            }
            break;
        }
    }

    @Override
    public void startScan() {
        // Unregisters the receiver only if bindDevice registered it.
        if (receiverRegistered) {
            OSportApplciation.getContext().unregisterReceiver(receiver);
            receiverRegistered = false;
        }
        getBleService().disConnect();
    }

    @Override
    public void addRemind(@NotNull RemindBean reminds) {
    }

    @Override
    public void bindDevice(@NotNull BluetoothDeviceInfo bluetoothDeviceInfo) {
        AppLogger.log("initCallBack");
        IntentFilter filter = new IntentFilter();
        filter.addAction(GlobalVariable.READ_BATTERY_ACTION);
        filter.addAction(GlobalVariable.READ_BLE_VERSION_ACTION);
        OSportApplciation.getContext().registerReceiver(receiver, filter);
        receiverRegistered = true;
        getBleService().setServiceStatusCallback(new ServiceStatusListener(this));
        new Handler(Looper.getMainLooper()).postDelayed(new ConnectDeviceTask(bluetoothDeviceInfo), 2000L);
    }

    @Override
    public void findDevice() {
        getWriteCommand().findBand(0x02);
    }

    @Override
    public void setName(@NotNull String filePath) {
    }

    @Override
    public void setAddress(@NotNull String filePath) {
    }

    @Override
    public void editRemind(@NotNull RemindBean reminds) {

        // Missing fields fall back to an interval of 30 and a 00:00 to 23:59 window. For example,
        // an open bean with only interval 60 sends (1, 60, 0, 0, 23, 59, false).
        int open = reminds.getOpen() ? 1 : 0;
        int interval = reminds.getInterval() == null ? 30 : reminds.getInterval();
        int startHour = reminds.getStartHour() == null ? 0 : reminds.getStartHour();
        int startMinute = reminds.getStartMinute() == null ? 0 : reminds.getStartMinute();
        int endHour = reminds.getEndHour() == null ? 23 : reminds.getEndHour();
        int endMinute = reminds.getEndMinute() == null ? 59 : reminds.getEndMinute();
        getWriteCommand().sendSedentaryRemindCommand(open, interval, startHour, startMinute, endHour, endMinute, false);
    }

    @Override
    public void setAlertEnabled(boolean isEnable) {
        // The argument is not used; the call only resends the unit and hour format.
        sendUnitAndHourFormat();
    }

    @Override
    public void setUserInfo(@NotNull UserInfo userinfo) {
        // 身高
        int height = (int) userinfo.getHeight();
        // 体重
        int weight = (int) userinfo.getWeight();
        // Every value except height, weight, step goal and the IS_RAISE preference is a fixed
        // constant, sent the same way on every call.
        int offScreenTime = 5;
        // 目标值
        int target = userinfo.getStepGoal();
        boolean israise = PreferenceStore.getBoolean("IS_RAISE", false);
        boolean sex = true;
        int sleepHta = 150;
        boolean sleepHtaHas = true;
        int psgoal = 18;
        boolean calbr = true;
        boolean calhr = true;
        int maxHeartRate = 50;
        int appKkCal = 0;
        boolean isRunState = true;
        getWriteCommand().sendStepLenAndWeightToBLE( height, weight, offScreenTime,
                target, israise, sex, sleepHta, sleepHtaHas, psgoal, calbr, calhr,
                maxHeartRate, appKkCal, isRunState);
    }

    @Override
    public void setReminds(@NotNull List<? extends RemindBean> reminds) {
        // The interface default runs first. The band is then programmed from the alarms saved in
        // Realm, which AlarmRemindQuery filters, not from the reminds argument.
        BleCommandSender.DefaultImpls.setReminds(this, reminds);
        AppLogger.log("sendSavedReminds ");
        List list = RealmExtensionsKt.query(new RemindBean(), AlarmRemindQuery.INSTANCE);
        // sends the first three saved alarms
        for (int i = 0; i <= 2; i++) {
            // With fewer than three saved alarms, the later slots are not sent. An alarm without a
            // start hour or minute is skipped but still uses its slot, so slot numbers stay i + 1.
            if (list.size() > i) {
                RemindBean bean = (RemindBean) list.get(i);
                if (bean.getStartHour() != null && bean.getStartMinute() != null) {
                    String repeat = bean.getRepeat();
                    // one bit per weekday, "1" in the repeat string sets it
                    byte repeatFlags = 0;
                    // repeat needs at least seven characters, because substring throws on a
                    // shorter one. For example, "1010100" sets 0x01, 0x04 and 0x10, giving 21.
                    if (repeat != null && Intrinsics.areEqual(repeat.substring(0, 1), "1")) {
                        repeatFlags |= 1;
                    }
                    if (repeat != null && Intrinsics.areEqual(repeat.substring(1, 2), "1")) {
                        repeatFlags |= 2;
                    }
                    if (repeat != null && Intrinsics.areEqual(repeat.substring(2, 3), "1")) {
                        repeatFlags |= 4;
                    }
                    if (repeat != null && Intrinsics.areEqual(repeat.substring(3, 4), "1")) {
                        repeatFlags |= 8;
                    }
                    if (repeat != null && Intrinsics.areEqual(repeat.substring(4, 5), "1")) {
                        repeatFlags |= 0x10;
                    }
                    if (repeat != null && Intrinsics.areEqual(repeat.substring(5, 6), "1")) {
                        repeatFlags |= 0x20;
                    }
                    // substring(6) takes the rest of the string, so the 0x40 bit is set only when
                    // the string has exactly seven characters and ends in "1".
                    if (repeat != null && Intrinsics.areEqual(repeat.substring(6), "1")) {
                        repeatFlags |= 0x40;
                    }
                    AppLogger.log("UET 设置闹钟重复  " + repeat + "  " + (int) repeatFlags);
                    int startHour = bean.getStartHour();
                    // Alarm slots are numbered 1 to 3 in list order, and the final argument is 5
                    // for every alarm.
                    getWriteCommand().sendToSetAlarmCommand(i + 1, repeatFlags, startHour,
                            bean.getStartMinute(), bean.getOpen(), 5);
                }
            }
        }
    }

    @Override
    public void setWeather(@Nullable String city, double curTemp, double highTemp, double lowTemp, int iconId, @NotNull List<? extends LocalWeatherBean> forecasList) {

        // Only city is forwarded; the temperature, icon and forecast arguments are not used.
        getWriteCommand().syncWeatherToBLE(OSportApplciation.getContext(), city);
    }

    @Override
    public void setDate(@NotNull Date date) {

        // Ignores date and only requests the battery level, which BatteryReceiver handles.
        getWriteCommand().sendToReadBLEBattery();
    }

    @Override
    public void showDeviceInfo() {
        getWriteCommand().sendToReadBLEBattery();
    }

    @Override
    public void setSyncEnabled(boolean open) {
        getWriteCommand().NotifyBLECameraOpenOrNot(open);
    }

    @Override
    public void setNotification(@NotNull NotificationDate notificationDate) {

        // The text is the title, " : ", then the content text. A null part appears as "null"
        // through string concatenation.
        String message = notificationDate.getContentTitle() + " : " + notificationDate.getContentText();
        // Type 4 is kept when the band lacks function bit 2048 in its third list or the package
        // matches none below. For example, com.whatsapp on a supporting band sends 7.
        int type = 4;
        if (GetFunctionList.isSupportFunction_Third(OSportApplciation.getContext(), 2048)) {
            String pkg = notificationDate.getPkg();
            if (Intrinsics.areEqual(pkg, ShareTargets.DEFAULT_DIALER_PACKAGE)) {
                type = 0;

            } else if (Intrinsics.areEqual(pkg, ShareTargets.DEFAULT_SMS_PACKAGE)) {
                type = 3;

            } else if (Intrinsics.areEqual(pkg, "com.tencent.mobileqq")) {
                type = 1;

            } else if (Intrinsics.areEqual(pkg, "com.tencent.mm")) {
                type = 2;

            } else if (Intrinsics.areEqual(pkg, "com.whatsapp")) {
                type = 7;

            } else if (Intrinsics.areEqual(pkg, "com.facebook.orca")) {
                type = 9;

            } else if (Intrinsics.areEqual(pkg, "com.twitter.android")) {
                type = 6;

            } else if (Intrinsics.areEqual(pkg, "com.linkedin.android")) {
                type = 12;
            } else if (Intrinsics.areEqual(pkg, "com.instagram.android")) {
                type = 13;
            } else if (Intrinsics.areEqual(pkg, "com.facebook.katana")) {
                type = 5;
            } else if (Intrinsics.areEqual(pkg, "jp.naver.line.android")) {
                type = 11;
            } else if (Intrinsics.areEqual(pkg, "com.viber.voip")) {
                type = 14;
            } else if (Intrinsics.areEqual(pkg, "com.skype.raider")) {
                type = 8;
            }
        } else {
            AppLogger.log("ute 不支持多推送协议");
        }
        // The text is sent even when the function check fails, with type 4.
        getWriteCommand().sendTextToBle(message, type);
    }

    @Override
    public void onDestroy() {
        // Uses the same guard as startScan, so onDestroy after startScan does not unregister
        // twice; the SDK service is unbound afterwards.
        if (receiverRegistered) {
            OSportApplciation.getContext().unregisterReceiver(receiver);
            receiverRegistered = false;
        }
        getBleService().unBindService();
    }

    @Override
    public boolean isAvailable() {
        // Availability, camera state, photo and camera mode all fall through to the
        // BleCommandSender interface defaults via DefaultImpls.
        return BleCommandSender.DefaultImpls.isAvailable(this);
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

    @Override
    public void enableRemind(@NotNull RemindBean bean) {
        // Sends the bean's open flag and interval through sendKeySetTimingTestRate, with the
        // interval defaulting to 30 when unset.
        boolean enableState = bean.getOpen();
        int interval = bean.getInterval() == null ? 30 : bean.getInterval();
        getWriteCommand().sendKeySetTimingTestRate(enableState, interval);
    }

    @Override
    public void disableRemind(@NotNull RemindBean bean) {
        // The bean's open flag fills all three switch arguments, over a fixed 00:00 to 23:59
        // window.
        boolean enable = bean.getOpen();
        int TimeStartHour = 0;
        int TimeStartMinute = 0;
        int TimeEndHour = 23;
        int TimeEndMinute = 59;
        getWriteCommand().sendDisturbToBle(enable, enable, enable, TimeStartHour,
                TimeStartMinute, TimeEndHour, TimeEndMinute);
    }

    @Override
    public boolean isConnected() {
        // True only after a dataId 20 result and until a 19 result; the initial value 3 makes it
        // false before any connection.
        return connectionState == 1;
    }

    @Override
    public void connect2() {

        // Language is synced only when the band reports bit 8 in its second function list.
        if (GetFunctionList.isSupportFunction_Second(OSportApplciation.getContext(), 8)) {
            getWriteCommand().syncBandLanguage(0);
        } else {
            AppLogger.log("不支持手环语言设置功能");
        }
    }

    @Override
    public void setSwitches(boolean isSwitchClockEnable, boolean isSwitchCantaemEnable) {
        // Both switch arguments are ignored; the stored user info is resent through setUserInfo.
        setUserInfo(UserDeviceManager.getInstance().getUserInfo());

    }

    @Override
    public void refreshWeather() {

    }

    @Override
    public void OnResultSportsModes(boolean result, int status, boolean success, int data, @NotNull SportsModesInfo info) {
        MultipleSportsModesUtils.LLogI("OnResultSportsModes  result =" + result + ",status =" + status + ",switchStatus =" + success + ",sportsModes =" + data + ",info =" + info);
        // Status 90 loads the count and each 88 lowers it. For example, data 3 followed by three
        // 88 results reaches 0.
        switch (status) {
            case 90:
                sportTimes = data;
                break;

            case 88:
                sportTimes--;
                AppLogger.log("sportTimes==0，说明同步完成 " + sportTimes);
                break;

            default:
                break;
        }
    }

    @Override
    public void OnResultHeartRateHeadset(boolean result, int status, int totalNumber, int successNumber, HeartRateHeadsetSportModeInfo info) {
        // Only status 104 with non-null info is read, and its fields are only logged.
        switch (status) {

            case 104://心率耳机上报上来的实时数据
            {
                if (null != info) {
                    int sportModes = info.getHrhSportsModes();
                    int rateValue = info.getHrhRateValue();
                    int calories = info.getHrhCalories();
                    int pace = info.getHrhPace();
                    int stepCount = info.getHrhSteps();
                    int strideFrequency = info.getHrhCount();
                    float distance = info.getHrhDistance();
                    int sportTime = info.getHrhDuration();
                    AppLogger.log("心率耳机 上报上来的实时数据 回调 sportMode=" + sportModes + ",rateValue=" + rateValue + ",calories=" + calories + ",pace=" + pace +
                            ",stepCount=" + stepCount + ",count=" + strideFrequency + ",distance=" + distance + ",durationTime=" + sportTime);
                }
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void setFindPhoneEnabled(boolean findPhoneEnabled) {
        // The argument is not used; this resends the unit and hour format, as setAlertEnabled
        // does.
        sendUnitAndHourFormat();
    }

    @Override
    public void clearAll() {

    }

    @Override
    public void deleteRemind(@NotNull RemindBean bean) {

    }

    @Override
    public void updateRemind(@NotNull RemindBean remindBean) {
    }

    @Override
    public void onCharacteristicWriteCallback(int status) {
        AppLogger.log("Write System callback status = " + status);
    }

    @Override
    public void OnServerCallback(int status) {
        AppLogger.log("服务器回调 OnServerCallback status =" + status);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void syncData() {
        // Sends deleteDevicesAllData to the band; no sync command is issued here.
        getWriteCommand().deleteDevicesAllData();
    }

    @Override
    public void disconnect() {

    }

    @Override
    public void onIbeaconWriteCallback(boolean result, int ibeaconSetOrGet, int ibeaconType, String string) {
        AppLogger.log("onIbeaconWriteCallback 设置或获取结果result =" + result + ",ibeaconSetOrGet =" + ibeaconSetOrGet + ",ibeaconType =" + ibeaconType + ",数据data =" + string);
        // Builds one log line from the result, operation and type, and any combination not listed
        // returns without logging. Failure messages cover only types 0x01 to 0x08, so a failed TX
        // power or interval operation logs only the first line.
        String logStr = "";
        if (result) {
            switch (ibeaconSetOrGet) {
                case 0://设置
                    switch (ibeaconType) {
                        case 0x01:
                            logStr = "设置UUID成功,data =" + string;
                            break;
                        case 0x02:
                            logStr = "设置major成功,data =" + string;
                            break;
                        case 0x04:
                            logStr = "设置minor成功,data =" + string;
                            break;
                        case 0x08:
                            logStr = "设置device name成功,data =" + string;
                            break;
                        case 0x10:
                            logStr = "设置TX power成功,data =" + string;
                            break;
                        case 0x20:
                            logStr = "设置advertising interval成功,data =" + string;
                            break;
                        default:
                            return;
                    }
                    break;

                case 0x01://获取
                    switch (ibeaconType) {
                        case 0x01:
                            logStr = "获取UUID成功,data =" + string;
                            break;
                        case 0x02:
                            logStr = "获取major成功,data =" + string;
                            break;
                        case 0x04:
                            logStr = "获取minor成功,data =" + string;
                            break;
                        case 0x08:
                            logStr = "获取device name成功,data =" + string;
                            break;
                        case 0x10:
                            logStr = "获取TX power成功,data =" + string;
                            break;
                        case 0x20:
                            logStr = "获取advertising interval,data =" + string;
                            break;
                        default:
                            return;
                    }
                    break;

                default:
                    return;
            }
        } else {
            switch (ibeaconSetOrGet) {
                case 0://设置
                    switch (ibeaconType) {
                        case 0x01:
                            logStr = "设置UUID失败";
                            break;
                        case 0x02:
                            logStr = "设置major失败";
                            break;
                        case 0x04:
                            logStr = "设置minor失败";
                            break;
                        case 0x08:
                            logStr = "设置device name失败";
                            break;
                        default:
                            return;
                    }
                    break;

                case 0x01://获取
                    switch (ibeaconType) {
                        case 0x01:
                            logStr = "获取UUID失败";
                            break;
                        case 0x02:
                            logStr = "获取major失败";
                            break;
                        case 0x04:
                            logStr = "获取minor失败";
                            break;
                        case 0x08:
                            logStr = "获取device name失败";
                            break;
                        default:
                            return;
                    }
                    break;

                default:
                    return;
            }
        }
        // Reached only for a listed combination, so logStr always holds a message here.
        AppLogger.log(logStr);
    }

    @Override
    public void onQueryDialModeCallback(boolean result, int screenWith, int screenHeight, int haveScreenCount) {
        AppLogger.log("result =" + result + ",screenWith =" + screenWith + ",screenHeight =" + screenHeight + ",screenCount =" + haveScreenCount);
    }

    @Override
    public void onControlDialCallback(boolean setTurnWrist, int setRightLeftSide, int setHorVerScreen) {
        // The side and screen values are matched separately, and a value not listed logs nothing
        // for its part.
        switch (setRightLeftSide) {
            case 0x00:
                AppLogger.log("设置左手佩戴成功");
                break;

            case 0x01:
                AppLogger.log("设置右手佩戴成功");
                break;

            case 0xFF:
                AppLogger.log("不设置，保持上次佩戴方式成功");
                break;
        }

        switch (setHorVerScreen) {
            case 0x02:
                AppLogger.log("设置显示竖屏中文界面成功");
                break;

            case 0x00:
                AppLogger.log("设置显示横屏成功");
                break;

            case 0x01:
                AppLogger.log("设置显示竖屏英文界面成功");
                break;

            case 0xFF:
                AppLogger.log("不设置，默认上次显示的屏幕成功");
                break;
        }
    }


    @Override
    public void onSportsTimeCallback(boolean resut, String calendar, int sportsTime, int settingStatus) {
        // Only settings 1 and 2 are logged.
        switch (settingStatus) {
            case 1:
                AppLogger.log("今天的运动时间  calendar =" + calendar + ",sportsTime =" + sportsTime);
                break;
            case 2:
                AppLogger.log("7天的运动时间  calendar =" + calendar + ",sportsTime =" + sportsTime);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRateCalibrationStatus(int status) {
        AppLogger.log("心率校准 status:" + status);
    }

    @Override
    public void onTurnWristCalibrationStatus(int status) {
        AppLogger.log("翻腕校准 status:" + status);
    }
}
