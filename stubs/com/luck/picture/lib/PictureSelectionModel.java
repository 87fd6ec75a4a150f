// Stand-in for PictureSelector 2.x (not served by any registry here): only what this app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.engine.ImageEngine;

/** Builds a pick request on {@link PictureSelectionConfig} and starts it. */
public class PictureSelectionModel {
    private final PictureSelectionConfig selectionConfig;
    private final PictureSelector selector;

    PictureSelectionModel(PictureSelector selector, int chooseMode) {
        this.selector = selector;
        selectionConfig = PictureSelectionConfig.getCleanInstance();
        selectionConfig.chooseMode = chooseMode;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        PictureSelectionConfig.imageEngine = engine;
        return this;
    }

    public PictureSelectionModel imageFormat(String suffixType) {
        selectionConfig.suffixType = suffixType;
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        selectionConfig.overrideWidth = width;
        selectionConfig.overrideHeight = height;
        return this;
    }

    public PictureSelectionModel openClickSound(boolean openClickSound) {
        selectionConfig.openClickSound = openClickSound;
        return this;
    }

    /** Opens the system picker (with the camera offered when isCamera); the caller's onActivityResult gets requestCode. */
    public void forResult(int requestCode) {
        Activity activity = selector.getActivity();
        if (activity == null) {
            return;
        }
        selectionConfig.context = activity.getApplicationContext();
        int mode = selectionConfig.chooseMode;
        // This stub hands the pick to the system's ACTION_GET_CONTENT picker, optionally offered
        // next to a camera capture, unlike PictureSelector, which opens its own gallery screen
        // (PictureSelectorActivity).
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType(mode == 1 ? "image/*" : mode == 2 ? "video/*" : mode == 3 ? "audio/*" : "*/*");
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionConfig.selectionMode == 2 && selectionConfig.maxSelectNum > 1);
        Intent intent = pick;
        if (selectionConfig.isCamera && mode != 3) {
            intent = Intent.createChooser(pick, null);
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(mode == 2 ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        Fragment fragment = selector.getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
