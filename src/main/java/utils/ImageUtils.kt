package utils

import android.graphics.Bitmap

/** Image helpers for pictures the user picks. */
object ImageUtils {
    /**
     * Scales the bitmap to fit in width by height; with keepRatio the sides keep their proportion
     * and the longer one gets its limit. A bitmap already within the limits is returned as it is.
     */
    @JvmStatic
    fun resize(bitmap: Bitmap, width: Int, height: Int, keepRatio: Boolean): Bitmap {
        if (bitmap.width <= width && bitmap.height <= height) return bitmap
        if (!keepRatio) return Bitmap.createScaledBitmap(bitmap, width, height, true)
        val scale = minOf(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        return Bitmap.createScaledBitmap(
            bitmap, maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), true
        )
    }
}
