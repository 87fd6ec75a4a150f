/*
 * Single-event callback: StepSensorListener fires it for each detected step, and ShakeDetector
 * implements it.
 */
package app.motion;

public interface ShakeListener {
    void onShake();
}
