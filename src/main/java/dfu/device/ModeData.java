package dfu.device;

import dfu.mode.ModeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The OTA work modes of the connected device.
 */
public class ModeData {
    public List<ModeInfo> modes = new ArrayList<>();
}
