/*
 * Gives static access to strings and colours through the application context that
 * OSportApplciation holds, and turns views into bitmaps. share renders the activity's whole
 * window, writes it as a PNG to the cache directory, and offers it to the system chooser through a
 * FileProvider uri. createMarkerIcon measures and lays out a detached view first, so it has a size
 * to draw at.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.ble.uuid.AppConfig;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Resources of the application context, and sharing a screenshot. Java callers reach the same
 * helpers through INSTANCE, stringRes, stringResHolder, holder or Companion.
 */
public final class ResUtils {
    /**
     * The four StringResHolder fields are one shared object; Companion is a separate instance of a
     * subclass that adds getContext and getColor.
     */
    public static final StringResHolder INSTANCE = new StringResHolder();
    public static final StringResHolder stringRes = INSTANCE;
    public static final StringResHolder stringResHolder = INSTANCE;
    public static final StringResHolder holder = INSTANCE;
    public static final Companion Companion = new Companion();

    private ResUtils() {
    }

    public static Context context() {
        return OSportApplciation.getContext();
    }

    public static String getString(int resId) {
        return context().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(context(), resId);
    }

    /** Writes the bitmap as PNG to the app's cache directory and returns the file. */
    public static File saveBitmap(Bitmap bitmap) {
        // The millisecond timestamp gives each share its own file name, so a later share does not
        // overwrite an earlier one.
        File file = new File(context().getCacheDir(), "share_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // On a write failure the error is only logged, and the same File is still returned to
            // the caller.
            AppLogger.INSTANCE.error("saveBitmap " + e);
        }
        return file;
    }

    /** Shares a screenshot of the activity's window through the system chooser. */
    public static void share(Activity activity, Context context) {
        View view = activity.getWindow().getDecorView().getRootView();
        File file = saveBitmap(viewToBitmap(view));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // The receiver gets a content uri under AppConfig.fileProviderAuthority instead of the raw
        // cache path, and can read it only through the read grant added next.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context(), AppConfig.fileProviderAuthority, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.today_str_share)));
    }

    /** A map marker drawn from a view that was inflated but not attached. */
    public static BitmapDescriptor createMarkerIcon(Context context, View view) {
        // An UNSPECIFIED spec lets the view take its own preferred size; the layout call then sets
        // its bounds, so getWidth and getHeight are non-zero when viewToBitmap draws it.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return BitmapDescriptorFactory.fromBitmap(viewToBitmap(view));
    }

    private static Bitmap viewToBitmap(View view) {
        // createBitmap rejects a zero width or height, so a view that was never laid out yields a
        // 1x1 bitmap instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static class StringResHolder {
        public static String getString(int resId) {
            return ResUtils.getString(resId);
        }

        /** The share button of the Today pages. */
        public void performAction(Activity activity, Context context) {
            share(activity, context);
        }

        public void showMessage(Activity activity, Context context) {
            share(activity, context);
        }
    }

    public static final class Companion extends StringResHolder {
        public Context getContext() {
            return context();
        }

        public int getColor(int resId) {
            return ResUtils.getColor(resId);
        }
    }
}
