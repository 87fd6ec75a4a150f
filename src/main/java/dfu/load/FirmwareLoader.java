package dfu.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import dfu.BleResult;

/**
 * Loads the firmware file that LoadFileParams names (by path or by uri, per fileLocation).
 */
public final class FirmwareLoader {

    /** The file's bytes; BleResult when it can not be read or is empty. */
    public static byte[] loadFirmware(LoadFileParams params) throws BleResult {
        byte[] image;
        try {
            if (params.fileLocation == 1) {
                try (InputStream in = params.context.getContentResolver().openInputStream(params.fileUri)) {
                    image = in.readAllBytes();
                }
            } else {
                image = Files.readAllBytes(Paths.get(params.filePath));
            }
        } catch (IOException | RuntimeException e) {
            throw new BleResult("Unable to load the firmware: " + e, 4097);
        }
        if (image.length == 0) {
            throw new BleResult("Empty firmware file", 4098);
        }
        return image;
    }
}
