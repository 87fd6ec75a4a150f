/*
 * Process-wide singleton that holds the firmware image, its metadata and the device name used by
 * the OTA, plus a 16-bit additive checksum over the image.
 */
package app.firmware.ota;

import app.text.Helpers;

public class PxiOtaHelper {

    public static final PxiOtaHelper INSTANCE = new PxiOtaHelper();
    public String fwFileName;
    public String deviceName;
    public String fwVersionName;
    public int versionMajor;
    public int versionMinor;
    public int versionBuild;
    public boolean enabled = false;
    public int dataLength;
    public byte[] firmwareData;

    public static PxiOtaHelper getInstance() {
        return INSTANCE;
    }

    /**
     * A null name becomes "A.N.D". A name longer than 10 characters is cut to its first 9, while
     * exactly 10 characters pass unchanged. The result is stored back.
     */
    public String getDeviceName() {
        if (this.deviceName == null) {
            this.deviceName = "A.N.D";
        } else if (this.deviceName.length() > 10) {
            this.deviceName = this.deviceName.substring(0, 9);
        }
        return this.deviceName;
    }

    /**
     * Adds each byte as unsigned 0–255 and keeps the low 16 bits at each step; for example, 0xFF
     * then 0x02 give 257. firmwareData must be set first.
     */
    public int calculateChecksum() {
        int i = 0;
        int sum = 0;
        while (i < this.firmwareData.length) {
            sum = (sum + (this.firmwareData[i] & 255)) & 65535;
            i++;
        }
        Helpers.logDebugConcat("CRC ==>", sum, "PxiBleOTAhelper");
        return sum;
    }

}
