/*
 * Turns touch gestures into pan and pinch-zoom calls on the TranslationImageView base. Every event
 * goes to a GestureDetector, whose scroll callback negates the distances and passes them to
 * translateBy. When mIsScaleEnabled is true, events also go to a ScaleGestureDetector, whose
 * onScale calls scaleBy about the midpoint of the first two pointers. onTouchEvent records that
 * midpoint before either detector runs, so the scale listener sees the current event's pivot.
 */
package com.bytedance.i18n.media.crop.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector

open class GestureCropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TranslationImageView(context, attrs, defStyleAttr) {

    private val scaleDetector = ScaleGestureDetector(getContext(), ScaleListener())
    private val gestureDetector = GestureDetector(context,
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onScroll(
                e1: MotionEvent,
                e2: MotionEvent,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                // GestureDetector reports distance as previous minus current position, so negating
                // it gives the finger's actual movement for translateBy.
                var distanceY = distanceY
                var distanceX = distanceX
                distanceX = -distanceX
                distanceY = -distanceY
                translateBy(distanceX, distanceY)
                return true
            }
        })
    /**
     * Midpoint of pointers 0 and 1, kept from the last multi-touch event. It starts at 0,0 and
     * single-finger events leave it unchanged.
     */
    private var pivotX = 0f
    private var pivotY = 0f
    var mIsScaleEnabled = true
    var autoAdjustHelper: AutoAdjustHelper? = null

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.pointerCount > 1) {
            pivotX = (event.getX(0) + event.getX(1)) / 2
            pivotY = (event.getY(0) + event.getY(1)) / 2
        }
        gestureDetector.onTouchEvent(event)
        if (mIsScaleEnabled) scaleDetector.onTouchEvent(event)
        // Auto-adjust runs once the last finger lifts or the gesture is cancelled, after the final
        // scroll or scale step has been applied.
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) autoAdjustHelper?.onAutoAdjust()
        // Always consumes the event so that later moves of the gesture keep arriving.
        return true
    }

    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            scaleBy(detector.scaleFactor, pivotX, pivotY)
            return true
        }
    }

    interface AutoAdjustHelper {
        fun onAutoAdjust()
    }
}
