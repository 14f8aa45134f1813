package com.ss.android.buzz.immersive

import android.content.Intent
import android.view.View
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.immersive.immersivecommentbox.ImmersiveVerticalWidgetFragment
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

/**
 * The vertical immersive page opens on its video feed (ImmersiveVerticalWidgetFragment holding the
 * immersive vertical FeedFragment), which loads its category from the stream and lays out a card
 * for each video that the stream returns.
 */
@RunWith(RobolectricTestRunner::class)
class BuzzImmersiveVerticalActivityTest {
    private var server: LocalServer? = null
    private var page: ActivityController<BuzzImmersiveVerticalActivity>? = null

    @After
    fun closePage() {
        server?.stop()
        page?.pause()?.stop()?.destroy() // unregisters the page from the EventBus
    }

    private fun video(groupId: Long) =
        "{\"list_style\":34,\"group_id\":$groupId,\"item_id\":$groupId,\"title\":\"Video $groupId\"," +
            "\"video\":{\"id\":\"v$groupId\",\"duration\":10,\"width\":720,\"height\":1280}}"

    @Test
    fun thePageOpensAndLaysOutTheServedVideoCards() {
        server = LocalServer().answer("/stream") {
            "{\"message\":\"success\",\"data\":{\"items\":[${video(201)},${video(202)}],\"has_more\":false}}"
        }.start()
        InitFrescoTask().run() // the launch graph runs it before any screen
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzImmersiveVerticalActivity::class.java)
            .putExtra("category_name", "391")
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
        val deadline = System.currentTimeMillis() + 20_000
        while (feed?.feedViewModel?.cardListData?.value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
            feed = widget.childFragmentManager.findFragmentByTag("feed_comment_fragment") as FeedFragment?
        }
        val loaded = feed!!
        assertEquals(listOf(201L, 202L), loaded.feedAdapter().items.filterIsInstance<BuzzVideoCardModel>().map { it.groupId })

        val list = loaded.recyclerView!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20_000)
        // The page's footer (its load state) follows the cards.
        assertEquals(2, (0 until list.childCount).count {
            loaded.feedAdapter().items[list.getChildAdapterPosition(list.getChildAt(it))] is BuzzVideoCardModel
        })
    }
}
