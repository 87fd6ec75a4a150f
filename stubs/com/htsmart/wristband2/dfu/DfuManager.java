// Stand-in for the FitCloud watch SDK (com.htsmart.wristband2), device-side, not served by any registry: only what this app calls.
package com.htsmart.wristband2.dfu;

import android.os.Handler;
import android.os.Looper;
import com.htsmart.wristband2.WristbandManager;
import java.io.File;
import java.nio.file.Files;

/**
 * Sends a firmware (isDfuFile) or UI package to the linked watch (WristbandManager.linked), in four
 * parts; a firmware restarts the watch (WristbandManager.upgrade), which the SDK then links again.
 */
public class DfuManager {
    /** The bytes of the last package the watch took. */
    public static byte[] lastPackage;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DfuCallback callback;

    public void setDfuCallback(DfuCallback callback) { this.callback = callback; }

    /** Starts sending the package at path; returns false when the file is missing. */
    public boolean start(String path, boolean isDfuFile) {
        if (path == null || !new File(path).isFile()) return false;
        byte[] image;
        try {
            image = Files.readAllBytes(new File(path).toPath());
        } catch (java.io.IOException e) {
            return false;
        }
        lastPackage = image;
        WristbandManager watch = WristbandManager.linked;
        handler.post(() -> {
            try {
                for (int part = 1; part <= 4; part++) callback.onProgressChanged(part * 25);
                if (isDfuFile) watch.upgrade(image);
            } catch (Exception e) {
                callback.onError(1, 0);
                return;
            }
            callback.onSuccess();
            if (isDfuFile) watch.link();
        });
        return true;
    }
}
