// Stand-in for PictureSelector 2.x (not served by any registry here): only what this app calls.
package com.luck.picture.lib.config;

import android.content.Context;

import com.luck.picture.lib.engine.ImageEngine;

/** The settings of the current pick; one instance, cleaned for each new request. */
public final class PictureSelectionConfig {
    private static PictureSelectionConfig instance = new PictureSelectionConfig();

    public static ImageEngine imageEngine;
    public Context context;
    public int chooseMode;
    public int selectionMode = 2;
    public int maxSelectNum = 9;
    public int minSelectNum;
    public int videoQuality = 1;
    public int videoMaxSecond;
    public int videoMinSecond;
    public int recordVideoSecond = 60;
    public int minimumCompressSize = 100;
    public int imageSpanCount = 4;
    public int aspect_ratio_x;
    public int aspect_ratio_y;
    public int cropWidth;
    public int cropHeight;
    public int overrideWidth;
    public int overrideHeight;
    public boolean zoomAnim = true;
    public boolean isCompress;
    public boolean isCamera = true;
    public boolean isGif;
    public boolean enablePreview = true;
    public boolean enPreviewVideo = true;
    public boolean enablePreviewAudio = true;
    public boolean openClickSound;
    public boolean enableCrop;
    public boolean freeStyleCropEnabled;
    public boolean circleDimmedLayer;
    public boolean showCropFrame = true;
    public boolean showCropGrid = true;
    public boolean hideBottomControls = true;
    public boolean rotateEnabled = true;
    public boolean scaleEnabled = true;
    public boolean previewEggs;
    public boolean synOrAsy = true;
    public boolean isDragFrame = true;
    public float sizeMultiplier = 0.5f;
    public String suffixType = ".jpg";
    public String outPutCameraPath = "";

    public static PictureSelectionConfig getInstance() {
        return instance;
    }

    public static PictureSelectionConfig getCleanInstance() {
        // This stub swaps in a new object, so a reference taken earlier from getInstance keeps its
        // old settings; the library instead resets the fields of its one shared instance in place.
        instance = new PictureSelectionConfig();
        return instance;
    }
}
