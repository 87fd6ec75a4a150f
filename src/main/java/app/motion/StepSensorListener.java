/*
 * Detects steps from three-axis sensor samples. It takes the magnitude of each sample, finds peaks
 * and valleys by comparing that magnitude with the previous one, and fires stepListener when a
 * peak stands far enough above the valley before it. The step threshold adapts to the average of
 * recent peak-to-valley amplitudes. All of this state is kept in fields between calls, so samples
 * must arrive in order from a single stream.
 */
package app.motion;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import kotlin.jvm.internal.Intrinsics;

public final class StepSensorListener implements SensorEventListener {
    /**
     * Minimum peak-to-valley amplitude that counts toward threshold adaptation and restarts the
     * 250 ms gap.
     */
    public final float threshold = 0.3f;
    public float[] axisValues = new float[3];
    /**
     * Last four accepted amplitudes. They are filled by index until sampleCount reaches 4, then
     * shifted left with the newest value at slot 3.
     */
    public float[] recentDeltas = new float[4];
    /**
     * Current minimum amplitude for firing a step. It starts at 1.0 and is replaced once four
     * amplitudes have been collected.
     */
    public float stepThreshold = 1.0f;
    /**
     * Number of filled slots in recentDeltas. It stops growing at 4.
     */
    public int sampleCount;
    public float previousMagnitude;
    public float magnitude;
    public boolean rising;
    public boolean wasRising;
    public float peak;
    public float valley;
    /**
     * risingRun counts consecutive non-decreasing samples. lastRisingRun keeps that count from the
     * moment the signal turned down.
     */
    public int lastRisingRun;
    public int risingRun;
    /**
     * lastStepTime is the time of the last accepted peak. previousStepTime holds its value from
     * before the current peak. lastCheckTime is the time of the current peak.
     */
    public long lastStepTime;
    public long previousStepTime;
    public long lastCheckTime;
    public ShakeListener stepListener;

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        for (int i = 0; i <= 2; i++) {
            axisValues[i] = event.values[i];
        }
        float[] fArr = axisValues;
        // Euclidean length of the sample: for example, (0, 0, 9.8) gives 9.8.
        magnitude = (float) Math.sqrt((double) ((fArr[0] * fArr[0]) + (fArr[1] * fArr[1])) + (fArr[2] * fArr[2]));
        // A previousMagnitude of 0 means no earlier sample, so the first sample only seeds the
        // comparison.
        if (previousMagnitude == 0.0f) {
            previousMagnitude = magnitude;
            return;
        }
        wasRising = rising;
        // An equal magnitude counts as rising and extends the run.
        if (magnitude >= previousMagnitude) {
            rising = true;
            risingRun++;
        } else {
            lastRisingRun = risingRun;
            risingRun = 0;
            rising = false;
        }
        // A peak is the turn from rising to falling after a long enough rise or a strong value.
        boolean isPeak = false;
        // Example: after five rising samples, a drop from 12 to 11 makes 12 the peak. A value of
        // 38 or more qualifies even after a single rising sample.
        if (!rising && wasRising && (lastRisingRun >= 5 || previousMagnitude >= 38)) {
            peak = previousMagnitude;
            isPeak = true;
        } else {
            if (!wasRising && rising) {
                // The valley is the last value before the signal turned upward.
                valley = previousMagnitude;
            }
        }
        if (isPeak) {
            previousStepTime = lastStepTime;
            lastCheckTime = System.currentTimeMillis();
            // Example: peak 12 and valley 10.5 give an amplitude of 1.5, which fires a step under
            // the starting threshold of 1.0 if at least 250 ms have passed.
            if (lastCheckTime - previousStepTime >= 250 && peak - valley >= stepThreshold) {
                lastStepTime = lastCheckTime;
                ShakeListener shakeListener = stepListener;
                // Throws if stepListener is unset, so it must be assigned before any qualifying
                // peak arrives.
                Intrinsics.checkNotNull(shakeListener);
                shakeListener.onShake();
            }

            // previousStepTime was captured before the step check, so this test sees the same
            // interval even if lastStepTime was just updated above.
            if (lastCheckTime - previousStepTime >= 250) {
                float amplitude = peak - valley;
                // An amplitude from 0.3 up to the threshold fires no step, but it still sets
                // lastStepTime, which blocks steps for the next 250 ms.
                if (amplitude >= threshold) {
                    lastStepTime = lastCheckTime;
                    // Starts as the current threshold, so the threshold stays unchanged while the
                    // first four amplitudes are being collected.
                    float newThreshold = stepThreshold;
                    // Adapt the step threshold to the average of the last four amplitudes.
                    if (sampleCount >= 4) {
                        float[] deltas = recentDeltas;
                        Intrinsics.checkNotNullParameter(deltas, "value");
                        float total = 0.0f;
                        for (int idx = 0; idx < 4; idx++) {
                            total += deltas[idx];
                        }
                        // Example: an average of 5.0 falls in [4, 7) and sets 2.3. An average
                        // below 3 gives 1.3.
                        float average = total / 4;
                        if (average >= 8) {
                            newThreshold = (float) 4.3;
                        } else if (average >= 7 && average < 8) {
                            newThreshold = (float) 3.3;
                        } else if (average >= 4 && average < 7) {
                            newThreshold = (float) 2.3;
                        } else if (average >= 3 && average < 4) {
                            newThreshold = 2.0f;
                        } else {
                            newThreshold = 1.3f;
                        }
                        // The shift happens after averaging, so the new threshold uses the four
                        // earlier amplitudes and the current one only counts from the next peak.
                        for (int idx = 1; idx < 4; idx++) {
                            deltas[idx - 1] = deltas[idx];
                        }
                        deltas[3] = amplitude;
                    } else {
                        // While filling, sampleCount serves as the next free index, from 0 to 3.
                        recentDeltas[sampleCount] = amplitude;
                        sampleCount++;
                    }
                    stepThreshold = newThreshold;
                }
            }
        }
        // Saved here so the next sample is compared with this one.
        previousMagnitude = magnitude;
    }
}
