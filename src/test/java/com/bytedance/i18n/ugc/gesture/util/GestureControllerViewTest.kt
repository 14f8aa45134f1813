package com.bytedance.i18n.ugc.gesture.util

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** An element in edit mode is deleted by a tap on its close icon; a touch beyond its controls is left alone. */
@RunWith(RobolectricTestRunner::class)
class GestureControllerViewTest {
    private fun touch(view: View, action: Int, x: Float, y: Float): Boolean {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, action, x, y, 0)
        return view.dispatchTouchEvent(event).also { event.recycle() }
    }

    @Test
    fun aTapOnTheCloseIconDeletesTheElement() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = GestureControllerView(activity)
        var deleted = 0
        view.listener = object : GestureControllerListener {
            override fun onDelete(view: View) {
                deleted++
            }
        }
        view.editMode = true
        activity.setContentView(view)
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 400, 400)

        touch(view, MotionEvent.ACTION_DOWN, 2f, 2f)
        touch(view, MotionEvent.ACTION_UP, 2f, 2f)
        assertEquals(1, deleted)

        // Beyond the icons at the corners the touch is not taken, so nothing is deleted.
        assertFalse(touch(view, MotionEvent.ACTION_DOWN, 500f, 500f))
        assertEquals(1, deleted)
    }
}
