/*
 * Turns a chosen image into a watch-face background once the watch reports its face layout. It
 * decodes the image file, stretches it to the face's width and height, and makes a thumbnail when
 * the watch reports a thumbnail size. Both are sent with the watch's compression type over the
 * host's connection. Progress and the result come back as EventBus events through
 * DialFileTransListener, and an image that can't be decoded posts the failure end event directly.
 */
package app.device.sync;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.crrepa.ble.conn.CRPBleConnection;
import com.crrepa.ble.conn.bean.CRPWatchFaceBackgroundInfo;
import com.crrepa.ble.conn.bean.CRPWatchFaceLayoutInfo;
import com.crrepa.ble.conn.callback.CRPDeviceWatchFaceLayoutCallback;

import java.util.Objects;

public final class WatchFaceLayoutHandler implements CRPDeviceWatchFaceLayoutCallback {
    public final WatchSettings host;
    public final String imagePath;

    @Override
    public final void onWatchFaceLayoutChange(CRPWatchFaceLayoutInfo info) {
        WatchSettings host = this.host;
        String imagePath = this.imagePath;
        Objects.requireNonNull(host);
        Objects.requireNonNull(info, "Expression 'info' must not be null");
        int height = info.getHeight();
        int width = info.getWidth();
        // Scale the image to the watch face size
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) {
            // The screen waits for this end event to show the failure and close.
            org.greenrobot.eventbus.EventBus.getDefault().post(new app.event.MessageEvent("DIAL_SEND_END", false));
            return;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Width and height scale separately, so the aspect ratio is not kept: a 480×480 image on a
        // 240×280 face scales by 0.5 across and about 0.583 down.
        matrix.postScale((float) width / bitmapWidth, (float) height / bitmapHeight);
        // With filter false, the resize samples nearest pixels without smoothing.
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, false);
        int thumWidth = info.getThumWidth();
        int thumHeight = info.getThumHeight();
        // A thumbnail is only sent when the watch reports a thumbnail size
        Bitmap thumbBitmap = null;
        if (thumHeight > 0 && thumWidth > 0) {
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(scaledBitmap, "bitmap");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scaledBitmap, "bitmap");
            int scaledWidth = scaledBitmap.getWidth();
            int scaledHeight = scaledBitmap.getHeight();
            Matrix thumbMatrix = new Matrix();
            // Scaled from the already-resized face image; for example, 240×280 down to a 120×140
            // thumbnail scales by 0.5 on both axes.
            thumbMatrix.postScale((float) thumWidth / scaledWidth, (float) thumHeight / scaledHeight);
            thumbBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledWidth, scaledHeight, thumbMatrix, false);
        }
        // The thumbnail stays null when either thumbnail dimension is zero or negative.
        CRPWatchFaceBackgroundInfo backgroundInfo = new CRPWatchFaceBackgroundInfo(scaledBitmap, thumbBitmap, info.getCompressionType());
        CRPBleConnection connection = host.connection;
        // Without a connection the send is skipped, and this method posts no event in that case.
        if (connection != null) {
            connection.sendWatchFaceBackground(backgroundInfo, new DialFileTransListener());
        }
    }

    public WatchFaceLayoutHandler(WatchSettings host, String imagePath) {
        this.host = host;
        this.imagePath = imagePath;
    }
}
