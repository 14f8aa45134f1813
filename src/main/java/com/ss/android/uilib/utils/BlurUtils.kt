/*
 * Scales the bitmap down and reads its pixels. A horizontal box mean writes into a second array,
 * and a vertical box mean writes back into the first. The result goes into a mutable ARGB_8888
 * copy of the scaled bitmap. Both passes clamp indices to the edge, so border pixels repeat.
 */
package com.ss.android.uilib.utils

import android.graphics.Bitmap

/**
 * Blurs a bitmap: it is scaled down by scale, then each pixel takes the mean of the pixels within
 * radius of it, first along rows and then along columns.
 */
object BlurUtils {
    @JvmStatic
    fun blurBitmap(bitmap: Bitmap, radius: Int, scale: Float): Bitmap {
        // Each side is at least 1 pixel: a width of 100 at scale 0.1 gives 10, and a width of 5
        // gives 1 rather than 0.
        val width = maxOf(1, (bitmap.width * scale).toInt())
        val height = maxOf(1, (bitmap.height * scale).toInt())
        val small = Bitmap.createScaledBitmap(bitmap, width, height, true)
        val pixels = IntArray(width * height)
        small.getPixels(pixels, 0, width, 0, 0, width, height)
        val rows = IntArray(pixels.size)
        for (y in 0 until height) {
            for (x in 0 until width) {
                rows[y * width + x] = mean(radius, width) { pixels[y * width + (x + it).coerceIn(0, width - 1)] }
            }
        }
        for (y in 0 until height) {
            for (x in 0 until width) {
                pixels[y * width + x] = mean(radius, height) { rows[(y + it).coerceIn(0, height - 1) * width + x] }
            }
        }
        val result = small.copy(Bitmap.Config.ARGB_8888, true)
        result.setPixels(pixels, 0, width, 0, 0, width, height)
        return result
    }

    private inline fun mean(radius: Int, size: Int, pixelAt: (Int) -> Int): Int {
        // Reach is capped at size minus 1, so radius 5 over a width of 3 sums 5 clamped samples.
        val reach = minOf(radius, size - 1)
        var a = 0
        var r = 0
        var g = 0
        var b = 0
        for (offset in -reach..reach) {
            val pixel = pixelAt(offset)
            a += pixel ushr 24
            r += (pixel shr 16) and 0xff
            g += (pixel shr 8) and 0xff
            b += pixel and 0xff
        }
        val count = 2 * reach + 1
        return ((a / count) shl 24) or ((r / count) shl 16) or ((g / count) shl 8) or (b / count)
    }
}
