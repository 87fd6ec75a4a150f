/*
 * Holds every option for loading and checking one firmware image, as public fields that the
 * constructor fills in argument order. FirmwareLoader reads only context, fileLocation, filePath
 * and fileUri; the check flags, icType, imageIndex, otaDeviceInfo, fileIndicator and fileSuffix
 * ride along unchanged.
 */
package dfu.load;

import android.content.Context;
import android.net.Uri;

import com.realsil.sdk.dfu.model.OtaDeviceInfo;

/**
 * How to load and check a firmware file for the device described by otaDeviceInfo.
 */
public class LoadFileParams {
    /**
     * Used only when fileLocation is 1, to open fileUri through its content resolver.
     */
    public Context context;
    public int icType;
    /** 0: filePath, 1: fileUri. */
    public int fileLocation;
    /**
     * Read for any fileLocation other than 1, not only 0.
     */
    public String filePath;
    public Uri fileUri;
    public int imageIndex;
    public OtaDeviceInfo otaDeviceInfo;
    public boolean versionCheckEnabled;
    public boolean icCheckEnabled;
    public boolean sectionSizeCheckEnabled;
    public boolean headerCheckEnabled;
    public boolean batteryCheckEnabled;
    public int fileIndicator;
    public String fileSuffix;

    public LoadFileParams(Context context, int icType, int fileLocation, String filePath, Uri fileUri, int imageIndex, OtaDeviceInfo otaDeviceInfo, boolean versionCheckEnabled, boolean icCheckEnabled, boolean sectionSizeCheckEnabled, boolean headerCheckEnabled, boolean batteryCheckEnabled, int fileIndicator, String fileSuffix) {
        this.context = context;
        this.icType = icType;
        this.fileLocation = fileLocation;
        this.filePath = filePath;
        this.fileUri = fileUri;
        this.imageIndex = imageIndex;
        this.otaDeviceInfo = otaDeviceInfo;
        this.versionCheckEnabled = versionCheckEnabled;
        this.icCheckEnabled = icCheckEnabled;
        this.sectionSizeCheckEnabled = sectionSizeCheckEnabled;
        this.headerCheckEnabled = headerCheckEnabled;
        this.batteryCheckEnabled = batteryCheckEnabled;
        this.fileIndicator = fileIndicator;
        this.fileSuffix = fileSuffix;
    }
}
