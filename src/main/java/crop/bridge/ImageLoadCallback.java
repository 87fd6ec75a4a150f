package crop.bridge;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yalantis.ucrop.view.TransformImageView;

/**
 * Puts a loaded bitmap into a {@link TransformImageView} and reports load failures
 * to the view's listener.
 */
public class ImageLoadCallback implements com.yalantis.ucrop.callback.BitmapLoadCallback
{
    public final TransformImageView imageView;

    public ImageLoadCallback(TransformImageView view)
    {
        this.imageView = view;
    }

    @Override
    public void onBitmapLoaded(@NonNull Bitmap bitmap, @NonNull com.yalantis.ucrop.model.ExifInfo exifData, @NonNull String imageInputPath, @Nullable String imageOutputPath)
    {
        // Input path, output path and EXIF data are stored and the loaded flag set before the
        // bitmap is handed over.
        imageView.mImageInputPath = imageInputPath;
        imageView.mImageOutputPath = imageOutputPath;
        imageView.mExifInfo = exifData;
        imageView.mBitmapDecoded = true;
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onFailure(@NonNull Exception bitmapWorkerException)
    {
        // Logged even when no listener is set.
        Log.e("TransformImageView", "onFailure: setImageUri", bitmapWorkerException);
        final TransformImageView.TransformImageListener listener = imageView.mTransformImageListener;
        if (listener != null)
        {
            // The crop screen's listener reports the error and leaves the screen.
            listener.onLoadFailure(bitmapWorkerException);
        }
    }
}
