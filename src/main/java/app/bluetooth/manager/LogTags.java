/*
 * Holds one shared string constant used as a log tag.
 */
package app.bluetooth.manager;

public class LogTags {
    public static final String TAG = "d";
}
