/*
 * Timer task that calls the holder's onTimeout when it fires, on the Timer's own thread.
 */
package app.device.sync;

import java.util.TimerTask;

public final class TimeoutTask extends TimerTask {
    public final AppCameraHolder scanner;

    public TimeoutTask(AppCameraHolder scanner) {
        super();
        this.scanner = scanner;
    }

    @Override
    public void run() {
        scanner.onTimeout();
    }
}
