/*
 * Holds static texts for OTA progress and failure messages, plus mutable static state for the
 * update. The state is shared process-wide rather than held per instance. PxiBleOtaExecuter reads
 * the failure texts when checkResponse fails and reads busy to pick its polling interval.
 */
package app.firmware.ota;

import android.os.Build;

public class PxiOtaMessages {
    /**
     * Built once when the class initializes, so it embeds the API level of the device the app runs
     * on.
     */
    public static String findCharsLog = ("Find Characteristics API " + Build.VERSION.SDK_INT);
    public static String otaInitMsg = "PXI BLE OTA Init";
    public static String flashEraseMsg = "PXI BLE OTA Flash Erase";
    public static String setFwInfoMsg = "PXI BLE OTA Set FW info";
    public static String initFailMsg = "PXI OTA Init Fail ";
    public static String initNewFailMsg = "PXI OTA Init New Fail ";
    public static String connectionUpdateFailMsg = "PXI OTA Connecion Update Fail ";
    public static String flashEraseFailMsg = "PXI OTA Flash Erase Fail ";
    public static String setFwInfoFailMsg = "PXI OTA Set Fw Info Fail ";
    public static String setFwUpgradeFailMsg = "PXI OTA Set Fw Upgrade Fail ";
    public static String fwWriteFailMsg = "PXI OTA Fw Write Fail ";
    /**
     * While true, both executer wait loops poll every 1 ms instead of using their slower
     * intervals.
     */
    public static boolean busy = false;
    public static byte protocolVersion = 1;
    public static short packetIndex = 0;
    public static int blockIndex = 0;
    public static short frameSize = 0;
    public static short seqNumber = 0;
    public static short retryCount = 0;
    public static short fwVersion = 0;
    public static short checksum = 0;
    public static boolean initialized = false;
    public static boolean flashErased = false;
    public static boolean infoSet = false;
    public static boolean upgradeStarted = false;
    public static boolean fwWritten = false;
    public static boolean finished = false;
    public static String fwName = "";
}
