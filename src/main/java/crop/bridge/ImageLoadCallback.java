package crop.bridge;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yalantis.ucrop.UCropActivity$a;
import com.yalantis.ucrop.view.TransformImageView;

/**
 * Puts a loaded bitmap into a {@link TransformImageView} and reports load failures
 * to the view's listener.
 */
public class ImageLoadCallback implements h.b0.a.u.b
{
    public final TransformImageView imageView;

    public ImageLoadCallback(TransformImageView view)
    {
        this.imageView = view;
    }

    @Override
    public void b(@NonNull Bitmap bitmap, @NonNull h.b0.a.v.b exifData, @NonNull String imageInputPath, @Nullable String imageOutputPath)
    {
        // Input path, output path and EXIF data are stored and the loaded flag set before the
        // bitmap is handed over.
        imageView.m = imageInputPath;
        imageView.n = imageOutputPath;
        imageView.o = exifData;
        imageView.j = true;
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void a(@NonNull Exception bitmapWorkerException)
    {
        // Logged even when no listener is set.
        Log.e("TransformImageView", "onFailure: setImageUri", bitmapWorkerException);
        final TransformImageView.a listener = imageView.g;
        if (listener != null)
        {
            // Assumes the listener is a UCropActivity$a; another type throws ClassCastException.
            final UCropActivity$a activityListener = (UCropActivity$a) listener;
            // The error is reported first, then onBackPressed leaves the screen.
            activityListener.this$0.N(bitmapWorkerException);
            activityListener.this$0.onBackPressed();
        }
    }
}
