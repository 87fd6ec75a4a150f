package dfu.mode;

/**
 * One OTA work mode a device offers (16: silent upgrade while the device keeps working).
 */
public class ModeInfo {
    public int mode;

    public ModeInfo(int mode) {
        this.mode = mode;
    }
}
