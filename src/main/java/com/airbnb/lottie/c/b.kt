/*
 * Draws a Lottie drawable, with its host view's background, into a bitmap taken from the a_2 pool,
 * then queues the finished bitmap per drawable for a consumer to poll. Rendering reproduces the
 * view's scroll, padding, crop-to-padding and image matrix on the bitmap's canvas. Removing a
 * drawable's queue drops any frames still waiting in it.
 */
package com.airbnb.lottie.c

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.DisplayMetrics
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.e.d
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue

object b {
    @JvmField
    val b = ConcurrentHashMap<Int, LinkedBlockingQueue<Bitmap>>()

    fun b(drawable: LottieDrawable) {
        b.remove(drawable.hashCode())
    }

    /**
     * Returns null when the queue is empty or was never created.
     */
    fun a(drawable: LottieDrawable): Bitmap? {
        return b[drawable.hashCode()]?.let {
            synchronized(it) {
                it.poll()
            }
        }
    }

    /**
     * Returns false only when no bitmap could be obtained. It returns true even when the drawable
     * has no view or drawing threw, and in those cases nothing is queued.
     */
    fun a(drawable: LottieDrawable, displayMetrics: DisplayMetrics): Boolean {
        val bitmap = a_2.a(drawable, Bitmap.Config.ARGB_8888, displayMetrics)
        val key = drawable.hashCode()
        if (b[key] == null) {
            // The queue is created before the null check, so a later poll finds an empty queue
            // instead of a missing one.
            b[key] = LinkedBlockingQueue()
        }
        if (bitmap == null) return false

        drawable.y()?.let { view: LottieAnimationView ->
            try {
                val canvas = Canvas(bitmap)
                // A pooled bitmap may still hold an earlier frame, so it is cleared to transparent
                // first.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

                val background = view.background
                if (background != null) {
                    background.setBounds(0,0, bitmap.width, bitmap.height)
                    // The bitwise or is zero only when both scroll offsets are zero, for example
                    // (0, 0). With (0, 40) the other branch runs.
                    if (view.scrollX or view.scrollY == 0) {
                        background.draw(canvas)
                    } else {
                        canvas.translate(view.scrollX.toFloat(), view.scrollY.toFloat())
                        background.draw(canvas)
                        // Undoing the translation keeps the scroll offset from shifting the
                        // drawable drawn below.
                        canvas.translate(-view.scrollX.toFloat(), -view.scrollY.toFloat())
                    }
                }

                // The save count is captured first so that restoreToCount removes the clip, the
                // padding shift and the matrix together.
                if (view.imageMatrix != null || view.paddingTop != 0 || view.paddingLeft != 0) {
                    val saveCount = canvas.saveCount
                    canvas.save()
                    if (view.cropToPadding) {
                        canvas.clipRect(view.scrollX + view.paddingLeft, view.scrollY + view.paddingTop,
                            view.scrollX + view.right - view.left - view.paddingRight,
                            view.scrollY + view.bottom - view.top - view.paddingBottom
                        )
                    }
                    canvas.translate(view.paddingLeft.toFloat(), view.paddingTop.toFloat())
                    view.imageMatrix?.let {
                        canvas.concat(it)
                    }
                    drawable.b(canvas)
                    canvas.restoreToCount(saveCount)
                } else {
                    drawable.b(canvas)
                }

                // If the queue was removed while drawing, the finished bitmap is not queued.
                b[key]?.apply {
                    synchronized(this) {
                        add(bitmap)
                    }
                }
            } catch (e: Exception) {
                if (d.a) {
                }
            }
        }
        d.j(drawable)
        return true
    }
}
