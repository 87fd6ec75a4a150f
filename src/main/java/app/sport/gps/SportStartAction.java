/*
 * Singleton delayed-task action that switches the shared AppCameraHolder into mode 2 when it runs.
 */
package app.sport.gps;

import app.device.sync.AppCameraHolder;
import app.util.DelayedTask;

public final class SportStartAction implements DelayedTask.Action{
    public static final SportStartAction INSTANCE;

    @Override
    public final void run() {
        AppCameraHolder.getInstance().setMode(2);
    }

    static {
        SportStartAction action = new SportStartAction();
        INSTANCE = action;
    }
}
