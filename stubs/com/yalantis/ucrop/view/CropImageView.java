// Stand-in for uCrop as carried by PictureSelector 2.x (not served by any registry here): only what this app calls.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Fits the image to cover the crop rectangle and crops the part of the image under it. */
public class CropImageView extends TransformImageView {
    private final RectF mCropRect = new RectF();

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The image is scaled to cover the rectangle and centred on it. */
    public void setCropRect(RectF cropRect) {
        mCropRect.set(cropRect);
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float w = drawable.getIntrinsicWidth(), h = drawable.getIntrinsicHeight();
        float scale = Math.max(cropRect.width() / w, cropRect.height() / h);
        mCurrentImageMatrix.setScale(scale, scale);
        mCurrentImageMatrix.postTranslate(cropRect.centerX() - w * scale / 2, cropRect.centerY() - h * scale / 2);
        setImageMatrix(mCurrentImageMatrix);
    }

    /** Writes the image under the crop rectangle to mImageOutputPath. */
    public void cropAndSaveImage(Bitmap.CompressFormat compressFormat, int compressQuality, BitmapCropCallback callback) {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable) || mImageOutputPath == null || mCropRect.isEmpty()) {
            callback.onCropFailure(new IllegalStateException("No image, output path or crop rectangle"));
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        Matrix inverse = new Matrix();
        mCurrentImageMatrix.invert(inverse);
        RectF area = new RectF(mCropRect);
        inverse.mapRect(area);
        int left = Math.max(0, Math.round(area.left)), top = Math.max(0, Math.round(area.top));
        int width = Math.min(bitmap.getWidth() - left, Math.round(area.width()));
        int height = Math.min(bitmap.getHeight() - top, Math.round(area.height()));
        if (width <= 0 || height <= 0) {
            callback.onCropFailure(new IllegalStateException("Crop rectangle is outside the image"));
            return;
        }
        // This stub crops, compresses and writes the file on the calling thread before calling
        // back, whereas uCrop hands the crop to a background task and reports through the callback
        // later.
        File out = new File(mImageOutputPath);
        try (OutputStream stream = new FileOutputStream(out)) {
            Bitmap.createBitmap(bitmap, left, top, width, height).compress(compressFormat, compressQuality, stream);
        } catch (IOException e) {
            callback.onCropFailure(e);
            return;
        }
        callback.onBitmapCropped(Uri.fromFile(out), left, top, width, height);
    }
}
