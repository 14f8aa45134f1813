/*
 * Wraps an activity's content in SlideRules with a SwipeBuilder(1) helper, feeds it synthetic
 * touches and checks the content's translationX. touch() stamps each event with the current uptime
 * at y 100, dispatches it and recycles it. The first test checks that the offset follows the drag
 * and is held at the left edge. The second lets time pass with the finger still, so the release
 * carries no speed, and expects the content to end at the layout's full width.
 */
package com.ss.android.widget.slider

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import com.ss.android.widget.slider.swipe.SwipeBuilder

/** A page slid from its left edge follows the finger, and only to the right. */
@RunWith(RobolectricTestRunner::class)
class SwipeBuilderTest {
    private fun touch(layout: SlideRules, action: Int, x: Float) {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, action, x, 100f, 0)
        layout.dispatchTouchEvent(event)
        event.recycle()
    }

    @Test
    fun theContentFollowsADragAwayFromTheEdge() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setContentView(FrameLayout(activity))
        // attach() puts the activity's content under the layout as child 0, which is the view
        // whose translation is read.
        val layout = SlideRules(activity).attach(activity).setSlideHelper(SwipeBuilder(1).build())
        val content = layout.getChildAt(0)

        touch(layout, MotionEvent.ACTION_DOWN, 10f)
        touch(layout, MotionEvent.ACTION_MOVE, 60f)
        touch(layout, MotionEvent.ACTION_MOVE, 310f)
        // 310 minus the down x of 10 gives an offset of 300.
        assertEquals(300f, content.translationX, 0.01f)

        // A drag back past the start is held at the edge.
        touch(layout, MotionEvent.ACTION_MOVE, 0f)
        assertEquals(0f, content.translationX, 0.01f)
    }

    @Test
    fun aDismissReleasedAtRestFlingsTheContentToTheFarEdge() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setContentView(FrameLayout(activity))
        val layout = SlideRules(activity).attach(activity).setSlideHelper(SwipeBuilder(1).build())
        // Runs queued main-looper work before the drag starts.
        shadowOf(Looper.getMainLooper()).idle()
        val content = layout.getChildAt(0)

        // Past a quarter of the width, the finger stops before it lifts: the release is at rest.
        touch(layout, MotionEvent.ACTION_DOWN, 10f)
        touch(layout, MotionEvent.ACTION_MOVE, 60f)
        touch(layout, MotionEvent.ACTION_MOVE, 210f)
        // 300 ms pass with the finger held at 210, so the release that follows is at rest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        touch(layout, MotionEvent.ACTION_MOVE, 210f)
        touch(layout, MotionEvent.ACTION_UP, 210f)
        // One second lets the fling to the far edge finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // The content ends one full layout width to the right.
        assertEquals(layout.width.toFloat(), content.translationX, 0.01f)
    }
}
