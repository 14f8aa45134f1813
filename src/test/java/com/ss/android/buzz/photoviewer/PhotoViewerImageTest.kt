/*
 * Exercises SafeTouchTitleImageView at a 1000 by 1000 layout, with a sized ShapeDrawable as its
 * thumbnail. One test draws the view and reads the bounds given to its first image drawable, for a
 * normal configuration and for a long one. The other test dispatches a synthetic downward drag.
 * Through a TouchTileCallback it records the drag progress values and the dismiss releases.
 */
package com.ss.android.buzz.photoviewer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ShapeDrawable
import android.view.MotionEvent
import com.alvabex.touchtileimageview.PullDownToDismissStyle
import com.alvabex.touchtileimageview.ThumbnailRelativePositionType
import com.alvabex.touchtileimageview.TouchTileCallback
import com.alvabex.touchtileimageview.config.ImageConfiguration
import com.alvabex.touchtileimageview.config.LongImageConfiguration
import com.alvabex.touchtileimageview.config.NormalImageConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The photo viewer's image view: how it lays the picture out, and how a pull-down closes it. */
@RunWith(RobolectricTestRunner::class)
class PhotoViewerImageTest {
    /**
     * Records what the view reports; canDismiss answers false, yet a long pull is still expected
     * to produce one dismiss release.
     */
    private class Recorder : TouchTileCallback {
        val progress = mutableListOf<Float>()
        var dismissed = 0

        override fun onDragProgress(progress: Float) {
            this.progress += progress
        }

        override fun onDismissRelease() {
            dismissed++
        }

        override fun onScaleToDismiss() {}

        override fun canDismiss() = false
    }

    private fun imageView(width: Int, height: Int, configuration: ImageConfiguration = NormalImageConfiguration()): SafeTouchTitleImageView {
        val view = SafeTouchTitleImageView(RuntimeEnvironment.getApplication())
        // Gives the view the 1000 by 1000 size that the expected bounds are measured against.
        view.layout(0, 0, 1000, 1000)
        view.setConfiguration(configuration)
        // The ShapeDrawable carries only an intrinsic size, which is what the picture's placement
        // is computed from.
        view.setThumbnailDrawable(ShapeDrawable().apply { intrinsicWidth = width; intrinsicHeight = height }, ThumbnailRelativePositionType.CENTER)
        return view
    }

    private fun boundsDrawn(view: SafeTouchTitleImageView): Rect {
        // Drawing once on a bitmap canvas runs a real draw pass before the drawable's bounds are
        // read.
        view.draw(Canvas(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888)))
        return view.imageDrawables.first().bounds
    }

    @Test
    fun aPictureFitsTheScreenWholeAndALongOneFillsItsWidthFromTheTop() {
        // 200 by 100 scaled to the 1000 width is 1000 by 500, centred vertically from 250 to 750;
        // the long 100 by 300 picture scaled to width 1000 is 3000 tall and starts at the top.
        assertEquals(Rect(0, 250, 1000, 750), boundsDrawn(imageView(200, 100)))
        assertEquals(Rect(0, 0, 1000, 3000), boundsDrawn(imageView(100, 300, LongImageConfiguration())))
    }

    private fun pull(view: SafeTouchTitleImageView, toY: Float) {
        // Down at y 300, a small move to 330, then a move and release at toY; every event has x
        // 500, so the drag is purely vertical.
        listOf(
            MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500f, 300f, 0),
            MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 500f, 330f, 0),
            MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 500f, toY, 0),
            MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 500f, toY, 0)
        ).forEach { view.dispatchTouchEvent(it) }
    }

    @Test
    fun aLongPullDownClosesTheViewerAndAShortOneSnapsBack() {
        val long = Recorder()
        pull(imageView(200, 100).apply { setPullDownToDismissStyle(PullDownToDismissStyle.Transition); setCallback(long) }, 600f)
        assertEquals(1, long.dismissed)
        // A 300 pixel pull, from 300 to 600, ends with the last reported progress near 0.7.
        assertEquals(0.7f, long.progress.last(), 0.01f)

        val short = Recorder()
        pull(imageView(200, 100).apply { setPullDownToDismissStyle(PullDownToDismissStyle.Transition); setCallback(short) }, 400f)
        // A 100 pixel pull, from 300 to 400, does not dismiss: progress dips under 1 during the
        // drag and comes back to exactly 1 as the image snaps back.
        assertEquals(0, short.dismissed)
        assertTrue(short.progress.any { it < 1f })
        assertEquals(1f, short.progress.last(), 0f)
    }
}
