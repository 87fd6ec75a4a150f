/*
 * Runs one over-the-air firmware upgrade at a time through a single process-wide engine. Call l
 * first so that callback exists, then connect; when the link becomes ready (1024), startOta reads
 * the file on a worker thread and sends the start, data and activate packets, and each write waits
 * for the device's acknowledgement. Link events from DfuTransport are posted to the handler
 * thread. There the volatile flags upgrading, finished and failed, shared with the worker, decide
 * whether a link drop means success, an error or a reconnect.
 */
package dfu.core;

import android.content.Context;
import android.util.Log;

import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.Throughput;
import com.realsil.sdk.dfu.utils.DfuAdapter;

import dfu.device.ModeData;
import dfu.mode.ModeInfo;
import dfu.transport.DfuTransport;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Realtek OTA over the DFU characteristic of ConnectParams. States reported: 258 initialized,
 * 513 connecting, 1024 prepared, 2049 disconnected after the upgrade, 2050 link lost. Process
 * states: 521 starting, 514 started, 523 image sent, 258 image active. The image goes out as
 * [1, mode, size (4 bytes, little endian)], then [2, up to 19 bytes] packets, then [4] to activate.
 */
public class DfuEngine extends DfuManagerImpl implements DfuTransport.Listener {
    /**
     * Created once by getInstance under the class lock and then reused.
     */
    private static DfuEngine instance;
    public ModeData modeData;
    private OtaDeviceInfo otaDeviceInfo;
    /**
     * True from startOta until stopUpgrade clears it. Through stopUpgrade, only one of the worker
     * and the link-drop handler can claim the end of an upgrade.
     */
    private volatile boolean upgrading;
    /**
     * Set before the activate packet, so a link drop caused by the device restarting is reported
     * as 2049 and not as an error.
     */
    private volatile boolean finished;
    /**
     * Set when sending failed, so a later link drop is neither reported as an error nor
     * reconnected.
     */
    private volatile boolean failed;

    private DfuEngine(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Must first be called on a thread with a Looper; callbacks run there. */
    public static synchronized DfuEngine getInstance(Context context) {
        // Only the first caller's context is kept; later calls get the existing engine whatever
        // context they pass.
        if (instance == null) {
            instance = new DfuEngine(context);
        }
        return instance;
    }

    /**
     * Initializes the engine for the app's callback and reports 258.
     */
    public void l(final DfuAdapter.DfuHelperCallback helperCallback) {
        callback = new DfuCallback() {
            @Override
            public void onStateChanged(int state) {
                helperCallback.onStateChanged(state);
            }

            @Override
            public void onProcessStateChanged(int processState, Throughput throughput) {
                helperCallback.onProcessStateChanged(processState, throughput);
            }

            @Override
            public void onProgressChanged(DfuProgressInfo progressInfo) {
                helperCallback.onProgressChanged(progressInfo);
            }

            @Override
            public void onError(int type, int code) {
                helperCallback.onError(type, code);
            }
        };
        // The transport exists before 258 is reported, so connect can follow at once.
        initialize();
        notifyStateChanged(258);
    }

    @Override
    public void initialize() {
        // One transport serves the engine's whole life; repeated calls do nothing.
        if (transport == null) {
            transport = new DfuTransport(context, this);
        }
    }

    public boolean connect(ConnectParams params) {
        initialize();
        connectParams = params;
        deviceAddress = params.address;
        // Each connect resets the attempt budget, and every reconnect call uses one, including the
        // first. With 3 the checks see 3, 2 and 1, so there are three tries; at 0 it gives up.
        reconnectTimes = params.reconnectTimes;
        // Clears the outcome of an earlier upgrade, so a link drop is judged for this session
        // only.
        finished = false;
        failed = false;
        return reconnect(deviceAddress);
    }

    @Override
    public boolean reconnect(String address) {
        // Post-decrement tests the current count and then lowers it. When none is left, 513 is not
        // reported and nothing is attempted.
        if (reconnectTimes-- <= 0) {
            return false;
        }
        notifyStateChanged(513);
        return transport.connect(address, connectParams.dfuServiceUuid, connectParams.dfuCharacteristicUuid);
    }

    @Override
    public void onLinkChanged(final boolean ready) {
        // Transport callbacks come on a Bluetooth thread; posting makes the decision on the
        // handler thread, where the app's callbacks run.
        handler.post(() -> {
            if (ready) {
                // Each ready link replaces the device info and offers only work mode 16.
                otaDeviceInfo = new OtaDeviceInfo();
                modeData = new ModeData();
                modeData.modes.add(new ModeInfo(16));
                notifyStateChanged(1024);
            } else if (finished) {
                // The drop follows a completed upgrade, the device restarting, so it counts as the
                // disconnect after the upgrade.
                notifyStateChanged(2049);
            } else if (stopUpgrade()) {
                // An upgrade was running and this handler claimed it first, so the loss is error
                // type 2, code 0. The worker's stopUpgrade then returns false, and the worker
                // reports nothing more.
                callback.onError(2, 0);
            } else if (!failed) {
                // An idle drop with no failed upgrade: post the base class's reconnectTask.
                handler.post(reconnectTask);
            }
        });
    }

    public OtaDeviceInfo getOtaDeviceInfo() {
        return otaDeviceInfo;
    }

    @Override
    public void start() {
    }

    /**
     * Sends the file of config in its OTA work mode on a worker thread. False when the device is
     * not prepared (with checkState) or an upgrade is running.
     */
    public boolean startOta(final DfuConfig config, boolean checkState) {
        // A running upgrade is refused either way; passing false for checkState only skips the
        // wait for 1024.
        if (upgrading || (checkState && state != 1024)) {
            return false;
        }
        upgrading = true;
        // Each write can block for up to 5 s, so sending stays off the handler thread.
        new Thread(() -> upgrade(config)).start();
        return true;
    }

    private void upgrade(DfuConfig config) {
        byte[] image;
        try {
            // Loads the whole image into memory. A bad path ends here with error type 1, code 0,
            // before any packet is sent.
            image = Files.readAllBytes(new File(config.getFilePath()).toPath());
        } catch (IOException | RuntimeException e) {
            Log.e("DfuEngine", "Unable to load the firmware", e);
            upgrading = false;
            handler.post(() -> callback.onError(1, 0));
            return;
        }
        processState(521);
        int size = image.length;
        // The size is sent little endian: for 1000 bytes (0x3E8) the four size bytes are 0xE8,
        // 0x03, 0, 0.
        boolean ok = transport.write(new byte[]{1, (byte) config.getOtaWorkMode(), (byte) size, (byte) (size >> 8), (byte) (size >> 16), (byte) (size >> 24)});
        if (ok) {
            processState(514);
        }
        int percent = -1;
        // Each data packet is opcode 2 plus at most 19 image bytes, so a 45-byte image goes out as
        // 19, 19 and 7 bytes. The loop stops at the first write that fails.
        for (int sent = 0; ok && sent < size; ) {
            int n = Math.min(19, size - sent);
            byte[] packet = new byte[n + 1];
            packet[0] = 2;
            System.arraycopy(image, sent, packet, 1, n);
            ok = transport.write(packet);
            sent += n;
            // Progress is posted only when the integer percent changes. For 1000 bytes, 19 sent
            // gives 1 and 38 gives 3.
            if (ok && sent * 100 / size != percent) {
                percent = sent * 100 / size;
                // A new object is made for each post, because the lambda runs later on the handler
                // thread.
                final DfuProgressInfo info = new DfuProgressInfo();
                info.setProgress(percent);
                handler.post(() -> callback.onProgressChanged(info));
            }
        }
        if (ok) {
            processState(523);
            finished = true; // the device restarts on [4]: its link may drop before the write is reported
            // The result of this write is not checked; success rests on the data packets.
            transport.write(new byte[]{4});
        }
        failed = !ok; // a link drop after a failed upgrade is not reconnected
        // Only the side that clears upgrading finishes the upgrade. If the link-drop handler got
        // there first, it has already reported, and the worker stops silently.
        if (!stopUpgrade()) {
            return;
        }
        if (!ok) {
            handler.post(() -> callback.onError(2, 1));
            return;
        }
        finished = true;
        processState(258);
        transport.close();
        // Posts run in order, so 258 (image active) reaches the callback before 2049.
        handler.post(() -> notifyStateChanged(2049));
    }

    private void processState(final int processState) {
        handler.post(() -> callback.onProcessStateChanged(processState, new Throughput()));
    }

    /**
     * Reading and clearing under one lock means that of concurrent callers only one sees true.
     */
    private synchronized boolean stopUpgrade() {
        boolean was = upgrading;
        upgrading = false;
        return was;
    }
}
