/*
 * Opens BuzzImmersiveVerticalActivity against a LocalServer that serves one video, item 201. It
 * waits until the feed fragment has its card list, lays the list out and finds the single
 * SimpleVideoView in the first card. It then registers an EventBus subscriber and sends two quick
 * taps straight to that view. The subscriber must have seen exactly one LikeActionEvent, for item
 * 201.
 */
package com.bytedance.i18n.android.feed.immersive.section.video.logicSlice.vertical

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.bytedance.i18n.sdk.standard.video.view.SimpleVideoView
import com.ss.android.buzz.eventbus.LikeActionEvent
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.immersive.BuzzImmersiveVerticalActivity
import com.ss.android.buzz.immersive.immersivecommentbox.ImmersiveVerticalWidgetFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import world.social.group.video.share.LocalServer

/** A double tap on the immersive page's video likes it: the like goes out with the video's item id. */
@RunWith(RobolectricTestRunner::class)
class DoubleTapLikeSectionTest {
    class Likes {
        val itemIds = mutableListOf<Long>()

        @Subscribe
        fun onLike(event: LikeActionEvent) {
            itemIds += event.itemId
        }
    }

    private val likes = Likes()
    private var server: LocalServer? = null
    private var page: ActivityController<BuzzImmersiveVerticalActivity>? = null

    @After
    fun close() {
        // Unregistered first so that later tests see no leftover subscriber.
        EventBus.getDefault().unregister(likes)
        server?.stop()
        page?.pause()?.stop()?.destroy()
    }

    private fun View.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /**
     * Collects SimpleVideoViews depth first. A SimpleVideoView's own children are not searched,
     * and a view that is neither type yields an empty list.
     */
    private fun View.videos(): List<SimpleVideoView> = if (this is SimpleVideoView) listOf(this)
        else (this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).videos() } }.orEmpty()

    @Test
    fun aDoubleTapOnTheVideoLikesIt() {
        server = LocalServer().answer("/stream") {
            "{\"message\":\"success\",\"data\":{\"items\":[{\"list_style\":34,\"group_id\":201,\"item_id\":201," +
                "\"title\":\"Video 201\",\"video\":{\"id\":\"v201\",\"duration\":10,\"width\":720,\"height\":1280}}],\"has_more\":false}}"
        }.start()
        InitFrescoTask().run()
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzImmersiveVerticalActivity::class.java)
            .putExtra("category_name", "391")
        page = Robolectric.buildActivity(BuzzImmersiveVerticalActivity::class.java, intent).setup()
        // The pager adds its pages when it is laid out.
        page!!.get().window.decorView.layOut()
        ShadowLooper.idleMainLooper()
        val widget = page!!.get().supportFragmentManager.fragments.filterIsInstance<ImmersiveVerticalWidgetFragment>().single()
        var feed: FeedFragment? = null
        val deadline = System.currentTimeMillis() + 20_000
        // Polls every 20 ms for up to 20 s, draining the main looper and looking the feed fragment
        // up by tag again each time, until its view model has card list data.
        while (feed?.feedViewModel?.cardListData?.value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
            feed = widget.childFragmentManager.findFragmentByTag("feed_comment_fragment") as FeedFragment?
        }
        val list = feed!!.recyclerView!!
        list.layOut()
        // single() fails unless the first card holds exactly one video view.
        val video = list.getChildAt(0).videos().single()
        // Registered only after setup, so only likes from the taps below are counted.
        EventBus.getDefault().register(likes)

        // Two taps 100 ms apart: the second is a double tap.
        val start = SystemClock.uptimeMillis()
        // Events are at start, +50, +100 and +150 ms, all with the first down time and at the same
        // point, 500 by 900; the second down comes 100 ms after the first.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)
            .forEachIndexed { i, action -> video.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 50L, action, 500f, 900f, 0)) }
        assertEquals(listOf(201L), likes.itemIds)
    }
}
