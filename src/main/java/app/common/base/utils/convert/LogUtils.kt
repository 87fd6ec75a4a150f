package app.common.base.utils.convert

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

/** Conversions for a watch-face picture and for notification text sent to the watch. */
object LogUtils {
    /** Keeps the circle inscribed in the picture and paints the corners black. */
    @JvmStatic
    fun prepareRoundDial(src: Bitmap): Bitmap {
        val out = Bitmap.createBitmap(src.width, src.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        canvas.drawCircle(src.width / 2f, src.height / 2f, minOf(src.width, src.height) / 2f, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(src, 0f, 0f, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
        paint.color = Color.BLACK
        canvas.drawRect(0f, 0f, src.width.toFloat(), src.height.toFloat(), paint)
        return out
    }

    /** The 2-byte RGB565 pixels the watch takes. */
    @JvmStatic
    fun toDialBitmap(src: Bitmap): Bitmap = src.copy(Bitmap.Config.RGB_565, false)

    /** Full-width letters, digits and signs (and the ideographic space) to their ASCII forms. */
    @JvmStatic
    fun fullToHalf(text: String): String {
        val chars = text.toCharArray()
        for (i in chars.indices) {
            if (chars[i] == '\u3000') chars[i] = ' '
            else if (chars[i] in '\uFF01'..'\uFF5E') chars[i] = chars[i] - 0xFEE0
        }
        return String(chars)
    }
}
