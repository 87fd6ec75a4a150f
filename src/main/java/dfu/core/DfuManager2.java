/*
 * Base for a DFU manager that tracks an integer state, reports state changes to an optional
 * DfuCallback and retries a lost connection. Subclasses supply start(). reconnectTask casts this
 * object to DfuManagerImpl and calls its initialize, reconnectHid and reconnect methods, so the
 * task only works on that subclass. The state, transport and connectParams are shared public
 * fields that the task reads when it runs.
 */
package dfu.core;

import android.content.Context;
import android.os.Handler;

import app.util.AppLogger;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.Throughput;
import dfu.transport.DfuTransport;

public abstract class DfuManager2 {
    public Context context;
    public boolean logEnabled = true;
    public DfuTransport transport = null;
    public int reconnectTimes = 2;

    public ConnectParams connectParams;
    /**
     * Monitor that waiting threads block on; notifyLock wakes all of them at once.
     */
    public Object lock = new Object();
    public DfuCallback callback;
    /**
     * Starts at 256 (0x0100), so isStateFlagSet, which tests bit 0x0200, returns false for the
     * initial state.
     */
    public int state = 256;

    public DfuManager2() {
    }

    public void notifyLock() {
        try {
            synchronized (lock) {
                lock.notifyAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.INSTANCE.error(e.toString());
        }
    }

    public void notifyStateChanged(int newState) {
        // Logs the old and new values in hex before the old one is overwritten, for example 0x0100
        // >> 0x0201.
        AppLogger.INSTANCE.info(String.format("notifyStateChanged 0x%04X >> 0x%04X", state, newState));
        state = newState;
        if (callback != null) {
            callback.onStateChanged(newState);
        } else {
            AppLogger.INSTANCE.info("no callback registed");
        }
    }

    public boolean isStateFlagSet() {
        // True only when bit 0x200 is set, whatever the other bits are: 0x0201 gives true and
        // 0x0100 gives false.
        return (state & 0x200) == 512;
    }

    public abstract void start();

    public static abstract class DfuCallback {
        public void onStateChanged(int state) {
        }

        /**
         * DFU 速度
         */
        public void onProcessStateChanged(int processState, Throughput throughput) {
        }

        /**
         * DFU 百分比
         */
        public void onProgressChanged(DfuProgressInfo progressInfo) {
        }

        public void onError(int reconnectTimes, int errorType) {
        }

        public void onTargetInfoChanged(OtaDeviceInfo otaDeviceInfo) {
        }
    }

    /**
     * Created during construction with no Looper argument, so it binds to the constructing
     * thread's Looper.
     */
    public Handler handler = new Handler();
    public Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            DfuManagerImpl manager = (DfuManagerImpl) DfuManager2.this;
            boolean needReconnect = true;
            if (manager.transport == null) {
                // 需要传入一个transport
                if (manager.logEnabled) AppLogger.INSTANCE.info("dfu has not been initialized");
                // Runs before the connectParams check, so a transport is initialized even when the
                // task then gives up.
                manager.initialize();
            }
            if (manager.connectParams == null) {
                // 没有保存连接参数,不再重连
                needReconnect = false;
                AppLogger.INSTANCE.warn("mConnectParams == null");
                manager.notifyStateChanged(2050);
                return;
            } else {
                AppLogger.INSTANCE.info("retry to connect device, reconnectTimes ="
                        + manager.reconnectTimes);
            }
            if (needReconnect) {
                boolean retryConnected = false;
                if (manager.connectParams.isHid) {
                    retryConnected = manager.reconnectHid(manager.deviceAddress);
                }
                // HID 重连失败时再用普通方式重连
                if (retryConnected == false) {
                    retryConnected = manager.reconnect(manager.deviceAddress);
                }
                // A true result ends the task without notifying, so 2050 is reported only when
                // both attempts return false or connectParams is missing.
                if (retryConnected) {
                    // 等待连接
                    return;
                }
            }
            // Reached when every reconnect attempt failed.
            manager.notifyStateChanged(2050);
        }
    };
}
