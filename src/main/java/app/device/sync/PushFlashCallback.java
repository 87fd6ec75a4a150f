package app.device.sync;

import android.os.SystemClock;

import app.event.MessageEvent;
import app.text.Helpers;
import app.util.AppLogger;
import com.valbelia.bluetooth.callback.PushFlashDataCallback;
import com.valbelia.bluetooth.conn.PushFlashDataController;

import java.util.Arrays;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.internal.Intrinsics;

/**
 * Mode 3 reports a watch face transfer through DIAL_ events. Every other mode reports through
 * FLASH_ events.
 */
public final class PushFlashCallback implements PushFlashDataCallback {
    public long bytesAccum;
    public long bytesSent;
    public long lastProgress;
    public long lastReportTime;
    public final int mode;
    public long startTime;
    public final NordicDfuManager target;

    /**
     * A cancelled push sends no end event, unlike the error and success paths.
     */
    @Override
    public void onCancelled(PushFlashDataController pushFlashDataController) {
        Intrinsics.checkNotNullParameter(pushFlashDataController, "controller");
        Objects.requireNonNull(this.target);
    }

    @Override
    public void onError(PushFlashDataController pushFlashDataController, Throwable throwable) {
        Intrinsics.checkNotNullParameter(pushFlashDataController, "controller");
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        if (this.mode == 3) {
            EventBus.getDefault().post(new MessageEvent("DIAL_SEND_END", Boolean.valueOf(false)));
            AppLogger.INSTANCE.info("--- fundo  DIAL_SEND_END  false");
        } else {
            EventBus.getDefault().post(new MessageEvent("FLASH_SEND_END", Boolean.valueOf(false)));
        }
        Objects.requireNonNull(this.target);
        AppLogger.INSTANCE.info(Helpers.newStringBuilder("FLASH发送: 失败 ").append(throwable.getMessage()).toString());
    }

    public PushFlashCallback(NordicDfuManager funDoManager, int mode) {
        this.target = funDoManager;
        this.mode = mode;
    }

    @Override
    public void onPrePush(PushFlashDataController pushFlashDataController, long totalBytes, long value) {
        Intrinsics.checkNotNullParameter(pushFlashDataController, "pushFlashDataController");
        // The start time and total size feed the duration and rate that are logged on success.
        this.startTime = SystemClock.elapsedRealtime();
        this.bytesSent = totalBytes;
    }

    @Override
    public void onProgress(PushFlashDataController pushFlashDataController, int packTotal, int packCurrent, long total, long current) {
        Intrinsics.checkNotNullParameter(pushFlashDataController, "controller");
        long elapsedRealtime = SystemClock.elapsedRealtime();
        this.bytesAccum += current - this.lastProgress;
        this.lastProgress = current;
        // Progress is reported at most once per 1000 ms of elapsed real time.
        if (elapsedRealtime - this.lastReportTime >= 1000) {
            // Packet 0 is not reported, but the report timer below still restarts.
            if (packCurrent != 0) {
                // For example, packet 30 of 120 gives 25.0 percent.
                float fraction = ((float) packCurrent) / ((float) packTotal);
                float percent = 100 * fraction;
                AppLogger.INSTANCE.info("progress  " + percent + "  packCurrent " + packCurrent + " packTotal  " + packTotal + " ");
                if (this.mode == 3) {
                    // Dial progress is offset by 100, so 25.0 percent is sent as 125.
                    EventBus.getDefault().post(new MessageEvent("DIAL_SEND_PROGRESS", Integer.valueOf(((int) percent) + 100)));
                } else {
                    EventBus.getDefault().post(new MessageEvent("FLASH_SEND_PROGRESS", Float.valueOf(percent)));
                }
            }
            this.lastReportTime = elapsedRealtime;
            this.bytesAccum = 0;
        }
    }

    @Override
    public void onSuccess(PushFlashDataController pushFlashDataController) {
        Intrinsics.checkNotNullParameter(pushFlashDataController, "controller");
        Objects.requireNonNull(this.target);
        // Seconds since onPrePush. For example, 204800 bytes over 4.0 s logs an average of
        // 51200.00 bytes per second.
        float elapsedRealtime = ((float) (SystemClock.elapsedRealtime() - this.startTime)) / 1000.0f;
        AppLogger.Logger logger = AppLogger.INSTANCE;
        logger.info("FLASH发送: 完成");
        if (this.mode == 3) {
            EventBus.getDefault().post(new MessageEvent("DIAL_SEND_END", true));
        } else {
            EventBus.getDefault().post(new MessageEvent("FLASH_SEND_END", Boolean.valueOf(true)));
        }
        String format = String.format("效果: 用时 %.02f 秒，传输了 %d 字节，平均速率: %.02f", Arrays.copyOf(new Object[]{Float.valueOf(elapsedRealtime), Long.valueOf(this.bytesSent), Float.valueOf(((float) this.bytesSent) / elapsedRealtime)}, 3));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
        logger.info(format);
    }
}
