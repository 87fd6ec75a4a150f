// Stand-in for PictureSelector 2.x (not served by any registry here): only what this app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry of the picker. The picking itself is handed to the system (ACTION_GET_CONTENT, or the
 * camera); {@link #obtainMultipleResult} copies what came back into the cache and crops and
 * compresses it as the request asked.
 */
public final class PictureSelector {
    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /** chooseMode: 0 all, 1 images, 2 videos, 3 audio. */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode);
    }

    Activity getActivity() {
        return activity;
    }

    Fragment getFragment() {
        return fragment;
    }

    /** The media picked for the request whose result intent this is. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // This stub copies the returned content into the cache and crops or compresses it here,
        // unlike PictureSelector, which returns the list its own screen already prepared in the
        // result intent's extras.
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        List<LocalMedia> result = new ArrayList<>();
        Context context = config.context;
        if (data == null || context == null) {
            return result;
        }
        File dir = new File(context.getCacheDir(), "PictureSelector");
        dir.mkdirs();
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        try {
            Object thumbnail = data.getExtras() == null ? null : data.getExtras().get("data");
            if (uris.isEmpty() && thumbnail instanceof Bitmap) {
                File file = new File(dir, "IMG_" + System.currentTimeMillis() + config.suffixType);
                save((Bitmap) thumbnail, file, config.suffixType.endsWith("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG);
                result.add(process(new LocalMedia(file.getPath(), "image/jpeg"), config, dir));
            }
            for (Uri uri : uris) {
                if (config.maxSelectNum > 0 && result.size() >= config.maxSelectNum) {
                    break;
                }
                String name = uri.getLastPathSegment() == null ? "media" : new File(uri.getLastPathSegment()).getName();
                File file = new File(dir, System.currentTimeMillis() + "_" + name);
                try (InputStream in = context.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    if (in == null) {
                        continue;
                    }
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                result.add(process(new LocalMedia(file.getPath(), context.getContentResolver().getType(uri)), config, dir));
            }
        } catch (IOException e) {
            Log.e("PictureSelector", "reading the picked media failed", e);
        }
        return result;
    }

    /** Crops a still image to the requested size or aspect ratio, then compresses it, if asked. */
    private static LocalMedia process(LocalMedia media, PictureSelectionConfig config, File dir) throws IOException {
        String mime = media.getMimeType();
        if (mime != null && (!mime.startsWith("image/") || mime.equals("image/gif"))) {
            return media;
        }
        String source = media.getPath();
        String name = new File(source).getName();
        // This stub crops automatically: it cuts the largest centred area with the requested
        // ratio, with no crop screen, unlike PictureSelector, which lets the user crop in uCrop.
        if (config.enableCrop) {
            Bitmap bitmap = BitmapFactory.decodeFile(source);
            int w = config.cropWidth, h = config.cropHeight;
            float ratio = w > 0 && h > 0 ? (float) w / h
                    : config.aspect_ratio_x > 0 && config.aspect_ratio_y > 0 ? (float) config.aspect_ratio_x / config.aspect_ratio_y : 0;
            if (bitmap != null && ratio > 0) {
                int cw = Math.min(bitmap.getWidth(), Math.round(bitmap.getHeight() * ratio));
                int ch = Math.min(bitmap.getHeight(), Math.round(cw / ratio));
                Bitmap cut = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - cw) / 2, (bitmap.getHeight() - ch) / 2, cw, ch);
                if (w > 0 && h > 0) {
                    cut = Bitmap.createScaledBitmap(cut, w, h, true);
                }
                File file = new File(dir, "CROP_" + name + ".png");
                save(cut, file, Bitmap.CompressFormat.PNG);
                media.setCutPath(file.getPath());
                source = file.getPath();
            }
        }
        if (config.isCompress) {
            // Only files larger than minimumCompressSize KB are re-encoded (100 gives 102,400
            // bytes); this stub saves them as JPEG at quality 80 without scaling, unlike
            // PictureSelector, which compresses through Luban.
            Bitmap bitmap = new File(source).length() > config.minimumCompressSize * 1024L ? BitmapFactory.decodeFile(source) : null;
            if (bitmap == null) {
                media.setCompressPath(source);
            } else {
                File file = new File(dir, "COMPRESS_" + name + ".jpg");
                save(bitmap, file, Bitmap.CompressFormat.JPEG);
                media.setCompressPath(file.getPath());
            }
        }
        return media;
    }

    private static void save(Bitmap bitmap, File file, Bitmap.CompressFormat format) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 80, out);
        }
    }
}
