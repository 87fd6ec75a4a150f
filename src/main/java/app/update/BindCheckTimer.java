/*
 * Runs a repeating two-minute check that asks the device holder to sync data while the user's
 * device is bound. startTimer schedules one TimerTask on this Timer's own thread, and each run
 * goes through executeTask. executeTask stops the task once the device is unbound or the holder
 * reports a connection. stopTimer cancels only the task and not the Timer, so a later startTimer
 * can schedule a fresh task on the same Timer.
 */
package app.update;

import app.device.sync.AppCameraHolder;
import app.device.sync.UserDeviceManager;
import app.util.AppLogger;
import com.dradanor.orunningplus.service.BleService;
import java.util.Timer;
import java.util.TimerTask;
import kotlin.jvm.internal.Intrinsics;

public final class BindCheckTimer extends Timer {
    public final AppCameraHolder deviceManager;
    /**
     * Period between runs in milliseconds: 120000 ms is two minutes.
     */
    public final long interval;
    /**
     * Non-null only while a repeating task is scheduled; startTimer uses it to avoid scheduling a
     * second one.
     */
    public TimerTask timerTask;

    public BindCheckTimer(BleService bleService, AppCameraHolder deviceManager) {
        Intrinsics.checkNotNullParameter(bleService, "bleService");
        Intrinsics.checkNotNullParameter(deviceManager, "deviceManager");
        this.deviceManager = deviceManager;
        this.interval = 120000L;
    }

    /**
     * Does nothing for an unbound device. The first call schedules the task with zero delay, so
     * the first run follows at once on the timer thread. Later calls find the task already set and
     * run executeTask directly on the caller's thread instead.
     */
    public final void startTimer() {
        UserDeviceManager userDeviceManager = UserDeviceManager.instance;
        if (!UserDeviceManager.getInstance().getDeviceInfo().isBind()) {
            return;
        }
        if (this.timerTask == null) {
            AppLogger.INSTANCE.info("startTimer: 开启计时器");
            this.timerTask = new TimerTask() {
                @Override // java.util.TimerTask, java.lang.Runnable
                public void run() {
                    BindCheckTimer.this.executeTask();
                }
            };
            schedule(this.timerTask, 0, this.interval);
            return;
        }
        AppLogger.INSTANCE.info("startTimer: 计时器已开启");
        executeTask();
    }

    /**
     * Clears the field after cancelling so the next startTimer builds and schedules a new task
     * rather than running executeTask inline.
     */
    public final void stopTimer() {
        TimerTask timerTask2 = this.timerTask;
        if (timerTask2 != null) {
            timerTask2.cancel();
        }
        this.timerTask = null;
    }

    /**
     * Syncs only when the device is bound and deviceManager.isConnected() returns false. In every
     * other case it stops the repeating task, so a connected or unbound device ends the cycle
     * until startTimer is called again.
     */
    public final void executeTask() {
        UserDeviceManager userDeviceManager = UserDeviceManager.instance;
        boolean isBind = UserDeviceManager.getInstance().getDeviceInfo().isBind();
        boolean isSyncing = this.deviceManager.isConnected();
        if (isBind && !isSyncing) {
            AppLogger.INSTANCE.info("timerExecute: 定时器执行");
            this.deviceManager.syncData();
            return;
        }
        stopTimer();
    }
}
