// Stand-in for uCrop as carried by PictureSelector 2.x (not served by any registry here): only what this app calls.
package com.yalantis.ucrop.callback;

public interface CropBoundsChangeListener {
    void onCropAspectRatioChanged(float cropRatio);
}
