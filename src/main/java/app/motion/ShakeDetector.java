/*
 * Turns single events into a running count and reports each increment to an optional
 * CountListener.
 */
package app.motion;

public final class ShakeDetector implements ShakeListener {
    public CountListener listener;
    public long previousTime;
    public long lastTime;
    public int count;

    // Counts events that arrive within 3 seconds of the previous one.
    @Override
    public void onShake() {
        previousTime = lastTime;
        lastTime = System.currentTimeMillis();
        // The first event compares with a lastTime of 0, so it is not counted. A late event is
        // skipped but still becomes the new reference time.
        if (lastTime - previousTime <= 3000) {
            int i = count + 1;
            count = i;
            CountListener countListener = listener;
            if (countListener != null) {
                countListener.onCount(i);
            }
        }
    }
}
