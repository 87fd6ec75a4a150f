/*
 * Runnable that stops the given ringer's sound and vibration each time it runs.
 */
package app.findphone;

public final class StopPlaybackTask implements Runnable {
    public final FindPhoneRinger controller;

    public StopPlaybackTask(FindPhoneRinger controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.stopRingAndVib();
    }
}
