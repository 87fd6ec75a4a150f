/*
 * Compares two camera sizes by pixel count, for sorts with the largest first.
 */
package app.camera.ui;

import android.hardware.Camera;

import java.util.Comparator;

// Orders camera sizes by area, largest first.
public class SizeAreaComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        Camera.Size ss = (Camera.Size) first;
        Camera.Size ss2 = (Camera.Size) second;
        int x = ss.height * ss.width;
        int xx = ss2.height * ss2.width;
        // 1920x1080 (2073600) against 1280x720 (921600) returns -1, so the larger size sorts
        // first; equal areas tie.
        return xx < x ? -1 : xx > x ? 1 : 0;
    }
}
