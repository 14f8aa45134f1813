/*
 * Keeps a pool of reusable bitmaps for each Lottie drawable, keyed by the drawable's hash code.
 * Getting a bitmap creates two bitmaps of the drawable's current size on first use, or after a
 * size change, and hands out the oldest one. Returning a bitmap adds it back only if that
 * drawable's pool still exists. Clearing drops the whole pool. Each list is guarded by
 * synchronizing on the list itself.
 */
package com.airbnb.lottie.c

import android.graphics.Bitmap
import android.util.DisplayMetrics
import com.airbnb.lottie.LottieDrawable
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

object a_2 {
    @JvmField
    val b = ConcurrentHashMap<Int, ArrayList<Bitmap>>()

    fun a(drawable: LottieDrawable) {
        val key = drawable.hashCode()
        b[key]?.let{
            b.remove(key)
        }
    }

    fun a(drawable: LottieDrawable, bitmap: Bitmap) {
        val key = drawable.hashCode()
        // If the pool was cleared in the meantime, the returned bitmap is not kept, and a bitmap
        // already in the pool is not added twice.
        b[key]?.let {
            synchronized(it) {
                if (!it.contains(bitmap)) {
                    it.add(bitmap)
                }
            }
        }
    }

    fun a(drawable: LottieDrawable, config: Bitmap.Config, displayMetrics: DisplayMetrics): Bitmap? {
        val w = drawable.e_3
        val h = drawable.f_3
        // A zero or negative size returns null before anything is allocated.
        if ((w <= 0 || h <= 0)) return null

        val key = drawable.hashCode()

        //clear old data
        b[key]?.let {
            synchronized(it) {
                // Only the first bitmap is checked: a pool holding 100x100 bitmaps for a drawable
                // now 120x100 is dropped, so a fresh pair is created below.
                if (it.size > 0 && (it[0].width != w || it[0].height != h)) {
                    a(drawable)
                }
            }
        }

        if (b[key] == null) {
            val inner = ArrayList<Bitmap>(2)
            b[key] = inner
            val bitmap0 = Bitmap.createBitmap(displayMetrics, w, h, config)
            val bitmap1 = Bitmap.createBitmap(displayMetrics, w, h, config)
            synchronized(inner) {
                inner.add(bitmap0)
                inner.add(bitmap1)
            }
        }

        b[key]?.let {
            synchronized(it) {
                // Once both bitmaps are out and none has come back, this returns null rather than
                // allocating more.
                return if (it.size == 0) null else it.removeAt(0)
            }
        }

        return null
    }
}
