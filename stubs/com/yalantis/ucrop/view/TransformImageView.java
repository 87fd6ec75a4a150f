// Stand-in for uCrop as carried by PictureSelector 2.x (not served by any registry here): only what this app calls.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.yalantis.ucrop.model.ExifInfo;

/** An image view moved and scaled through its image matrix. */
public class TransformImageView extends ImageView {
    /** Told when the image cannot be loaded. */
    public interface TransformImageListener {
        void onLoadFailure(Exception e);
    }

    protected final Matrix mCurrentImageMatrix = new Matrix();
    public TransformImageListener mTransformImageListener;
    public String mImageInputPath;
    public String mImageOutputPath;
    public ExifInfo mExifInfo;
    public boolean mBitmapDecoded;

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        mTransformImageListener = listener;
    }

    public void postTranslate(float deltaX, float deltaY) {
        if (deltaX != 0 || deltaY != 0) {
            mCurrentImageMatrix.postTranslate(deltaX, deltaY);
            setImageMatrix(mCurrentImageMatrix);
        }
    }

}
