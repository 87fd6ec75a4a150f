/*
 * Holds camera screen values in static fields that every caller shares. Each instance also carries
 * a comparator that sorts camera sizes by width.
 */
package app.camera.ui;

import android.hardware.Camera;

import java.util.Comparator;

public class CameraConfig {
    public static CameraConfig instance;
    public static int screenWidth;
    public static int screenHeight;
    public static float scaleX;
    public static float scaleY;
    public CameraConfig.WidthComparator widthComparator = new CameraConfig.WidthComparator();

    // Orders camera sizes by width, smallest first.
    public class WidthComparator implements Comparator {
        @Override
        public int compare(Object first, Object second) {
            Camera.Size ss = (Camera.Size) first;
            Camera.Size ss2 = (Camera.Size) second;
            int width = ss.width;
            int width2 = ss2.width;
            // Sorts by width only, smallest first: 640 against 1280 gives -1, and equal widths tie
            // whatever their heights.
            return width == width2 ? 0 : width > width2 ? 1 : -1;
        }
    }
}
