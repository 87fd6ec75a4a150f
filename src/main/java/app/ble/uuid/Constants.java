package app.ble.uuid;

import java.io.File;

import com.dradanor.orunningplus.OSportApplciation;

/**
 * SDPATH: the app's own external files folder, where dial files and GPX exports are written.
 */
public final class Constants {
    public static final File SDPATH = folder();

    private static File folder() {
        File dir = OSportApplciation.getContext().getExternalFilesDir(null);
        return dir != null ? dir : OSportApplciation.getContext().getFilesDir();
    }
}
