package com.ss.android.buzz.immersive

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawItemModel
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.bytedance.i18n.sdk.standard.video.view.SimpleVideoView
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.immersive.action.JigsawItemAction
import com.ss.android.buzz.immersive.immersivecommentbox.ImmersiveVerticalWidgetFragment
import com.ss.android.uilib.base.page.helper.PageHelper
import com.ss.android.uilib.nameicon.NameIconViewLegacy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R

/**
 * The vertical immersive page opens on its video feed (ImmersiveVerticalWidgetFragment holding the
 * immersive vertical FeedFragment), which loads its category from the stream and shows the videos
 * that it returns one a page, playing the one in front under its author's head, whose like a tap
 * sends; a failed load shows the error state, whose retry loads the videos. Opened from the media
 * viewer (no sliding on), the page has no pull-to-refresh.
 */
@RunWith(RobolectricTestRunner::class)
class BuzzImmersiveVerticalActivityTest {
    private var server: LocalServer? = null
    private var page: ActivityController<BuzzImmersiveVerticalActivity>? = null

    @Volatile
    private var failing = false
    private val actions = LinkedBlockingQueue<String>()

    @After
    fun closePage() {
        server?.stop()
        page?.pause()?.stop()?.destroy() // unregisters the page from the EventBus
    }

    private fun video(groupId: Long) =
        "{\"list_style\":34,\"group_id\":$groupId,\"item_id\":$groupId,\"title\":\"Video $groupId\"," +
            "\"video\":{\"id\":\"v$groupId\",\"duration\":10,\"width\":720,\"height\":1280}," +
            "\"author\":{\"author_id\":$groupId,\"name\":\"Author $groupId\"}}"

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }

    /** Serves two videos (an error while [failing]), opens the page and waits for its first load. */
    private fun openFeed(extras: Intent.() -> Unit = {}): FeedFragment {
        server = LocalServer().answer("/stream") {
            if (failing) "{\"message\":\"error\"}"
            else "{\"message\":\"success\",\"data\":{\"items\":[${video(201)},${video(202)}],\"has_more\":false}}"
        }.answer("/action/") { exchange ->
            actions += exchange.requestURI.path
            "{\"message\":\"success\"}"
        }.start()
        InitFrescoTask().run() // the launch graph runs it before any screen
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzImmersiveVerticalActivity::class.java)
            .putExtra("category_name", "391").apply(extras)
        page = Robolectric.buildActivity(BuzzImmersiveVerticalActivity::class.java, intent).setup()
        // The pager adds its pages when it is laid out.
        page!!.get().window.decorView.apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        ShadowLooper.idleMainLooper()

        val widget = page!!.get().supportFragmentManager.fragments.filterIsInstance<ImmersiveVerticalWidgetFragment>().single()
        var feed: FeedFragment? = null
        waitUntil {
            feed = widget.childFragmentManager.findFragmentByTag("feed_comment_fragment") as FeedFragment?
            feed?.feedViewModel?.cardListData?.value != null
        }
        return feed!!
    }

    /** Lays the feed's list out as a page of the screen and gives the views of its rows. */
    private fun rows(feed: FeedFragment): List<View> {
        val list = feed.recyclerView!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun thePageOpensOnTheServedVideosOneAPage() {
        val loaded = openFeed()
        assertEquals(listOf(201L, 202L), loaded.feedAdapter().items.filterIsInstance<BuzzVideoCardModel>().map { it.groupId })

        // The first video fills the page.
        val row = rows(loaded).single()
        assertEquals(1920, row.height)
        assertEquals(201L, (loaded.feedAdapter().items[loaded.recyclerView!!.getChildAdapterPosition(row)] as BuzzVideoCardModel).groupId)
    }

    @Test
    fun theFirstPageShowsItsVideo() {
        fun View.videos(): List<View> = if (this is SimpleVideoView) listOf(this)
            else (this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).videos() } }.orEmpty()

        val first = rows(openFeed()).single()
        assertTrue(first.videos().single().isShown)
    }

    @Test
    fun theVideoInFrontShowsItsAuthor() {
        val name = rows(openFeed()).single().findViewById<NameIconViewLegacy>(R.id.name).nameTextView
        assertEquals("Author 201", name.text.toString())
        assertTrue(name.isShown)
    }

    @Test
    fun aTapOnTheLikeOfTheVideoInFrontLikesIt() {
        rows(openFeed()).single().findViewById<View>(R.id.action_bar_like).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("/action/digg", actions.poll(20, TimeUnit.SECONDS))
    }

    @Test
    fun aFailedLoadShowsTheErrorStateWhoseRetryLoadsTheServedVideos() {
        failing = true
        val feed = openFeed()
        val error = rows(feed).single { it.findViewById<View>(R.id.ss_footer_content) != null }
        assertTrue(error.findViewById<View>(R.id.ss_retry).isShown)
        assertEquals(feed.getString(R.string.a8z), error.findViewById<TextView>(R.id.ss_text).text.toString())

        failing = false
        error.findViewById<View>(R.id.ss_footer_content).performClick()
        waitUntil { feed.feedViewModel.cardListData.value!!.cardModels.isNotEmpty() }
        assertEquals(listOf(201L, 202L), feed.feedAdapter().items.filterIsInstance<BuzzVideoCardModel>().map { it.groupId })
    }

    @Test
    fun theMediaViewersFormOfThePageHasNoPullToRefresh() {
        val feed = openFeed { putExtra("immersive_enable", false) }
        assertFalse(feed.refreshLayout!!.isEnabled)
        assertEquals("video_detail_viewer", feed.eventParamHelper.getString("enter_from"))
    }
}
