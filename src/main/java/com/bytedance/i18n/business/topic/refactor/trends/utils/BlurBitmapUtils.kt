/*
 * Blurs a bitmap in three steps. It scales the bitmap down by SCALE, averages each pixel with its
 * neighbours within RADIUS, and scales the result back to the source size.
 */
package com.bytedance.i18n.business.topic.refactor.trends.utils

import android.graphics.Bitmap

/** Blurs a title bar background: a small box blur over a scaled-down copy, scaled back up. */
object BlurBitmapUtils {
    private const val SCALE = 8
    private const val RADIUS = 2

    fun blur(source: Bitmap): Bitmap? {
        if (source.width <= 0 || source.height <= 0) return null
        // For example, 100x30 becomes 12x3, and a 5-pixel side clamps to 1 instead of 0.
        val width = maxOf(1, source.width / SCALE)
        val height = maxOf(1, source.height / SCALE)
        val small = Bitmap.createScaledBitmap(source, width, height, true)
        val pixels = IntArray(width * height)
        small.getPixels(pixels, 0, width, 0, 0, width, height)
        val out = IntArray(pixels.size)
        for (y in 0 until height) {
            for (x in 0 until width) {
                var a = 0; var r = 0; var g = 0; var b = 0; var n = 0
                // RADIUS 2 gives a window of up to 5x5 = 25 pixels.
                for (dy in -RADIUS..RADIUS) {
                    for (dx in -RADIUS..RADIUS) {
                        val px = x + dx
                        val py = y + dy
                        // Edge pixels average only their in-bounds neighbours, so corner (0,0)
                        // uses 3x3 = 9. The centre is always in range, so n is never 0.
                        if (px in 0 until width && py in 0 until height) {
                            val c = pixels[py * width + px]
                            // ushr keeps alpha in 0..255. shr would carry the sign bit when alpha
                            // is 128 or more.
                            a += c ushr 24; r += (c shr 16) and 0xff; g += (c shr 8) and 0xff; b += c and 0xff; n++
                        }
                    }
                }
                // Each channel is the truncated integer mean of its window.
                out[y * width + x] = ((a / n) shl 24) or ((r / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
        val blurred = Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888)
        return Bitmap.createScaledBitmap(blurred, source.width, source.height, true)
    }
}
