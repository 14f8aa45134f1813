/*
 * Feeds synthetic down/up touch pairs into a SimpleVideoView set up for multi-click. It advances
 * the main looper by CLICK_INTERVAL and counts the SingleClickAction and DoubleClickAction
 * callbacks registered on the view's ActionDispatcher. A lone tap should count as one single
 * click, and two taps 150 ms apart as one double click and no new single.
 */
package com.bytedance.i18n.sdk.standard.video.view

import android.os.Looper
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.standard.video.action.event.touch.DoubleClickAction
import com.bytedance.i18n.sdk.standard.video.action.event.touch.SingleClickAction
import com.bytedance.i18n.sdk.standard.video.view.listener.MediaViewClickListener
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Taps on the video view reach its page as clicks: a lone tap as one, two quick taps as a double. */
@RunWith(RobolectricTestRunner::class)
class SimpleVideoViewTest {
    /**
     * One tap is a down at the given time and an up 50 ms later at the same point, both timed from
     * the same down time.
     */
    private fun tap(view: SimpleVideoView, time: Long) {
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
    }

    @Test
    fun tapsDispatchSingleAndDoubleClicks() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dispatcher = ActionDispatcher("test")
        val view = SimpleVideoView(activity)
        // MULTI_CLICK mode is what makes the view tell single from double taps.
        view.initView(MediaViewClickListener.ClickType.MULTI_CLICK, dispatcher, false)
        var single = 0
        var double = 0
        // Each callback only counts, so the asserts can check how many of each action were
        // dispatched.
        dispatcher.registerActionCallback(SingleClickAction::class.java) { single++ }
        dispatcher.registerActionCallback(DoubleClickAction::class.java) { double++ }

        tap(view, 1000)
        // Advancing the looper by one CLICK_INTERVAL lets the pending single click fire once no
        // second tap has come.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MediaViewClickListener.CLICK_INTERVAL))
        // The lone tap at 1000 counts once.
        assertEquals(1, single)

        tap(view, 5000)
        // The second tap starts 150 ms after the first; the test relies on that being within
        // CLICK_INTERVAL.
        tap(view, 5150)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MediaViewClickListener.CLICK_INTERVAL))
        // The single count stays at 1: the pair was not also counted as single clicks.
        assertEquals(1, single)
        assertEquals(1, double)
    }
}
