/*
 * Callback that receives each new running count from ShakeDetector.
 */
package app.motion;

public interface CountListener {
    void onCount(int count);
}
