/*
 * Starts the real main activity against a local server whose stream holds a single item of list
 * style 109. It waits for the Popular page's view model to receive the card list. It then checks
 * that the adapter maps that item's model to FeedDynamicStickerCardBinder. It also lays the list
 * out and checks that the card holds exactly one shown FrescoImageView with the sticker's aspect
 * ratio. The server lives in a field so the @After method can stop it even when an assertion fails
 * first.
 */
package com.ss.android.buzz.card.section2.dynamicsticker

import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.ss.android.buzz.BuzzMainActivity
import com.ss.android.buzz.card.section2.dynamicsticker.model.BuzzDynamicStickerCardModel
import com.ss.android.buzz.home.BuzzHomeTabFragment
import com.ss.android.buzz.home.category.popular.PopularFeedFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import world.social.group.video.share.LocalServer

/** A dynamic sticker post (list style 109) of the stream gets the sticker card, which shows its cover. */
@RunWith(RobolectricTestRunner::class)
class FeedDynamicStickerCardTest {
    /**
     * Null until the test starts a server, so the ?. call in stopServer does nothing if the test
     * fails before that point.
     */
    private var server: LocalServer? = null

    @After
    fun stopServer() {
        server?.stop()
    }

    /**
     * Returns the view followed by all its descendants in depth-first pre-order; a view that is
     * not a ViewGroup yields a one-element list.
     */
    private fun descendants(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { descendants(group.getChildAt(it)) } } ?: emptyList())

    @Test
    fun aServedStickerPostShowsItsCardWithTheStickersCover() {
        server = LocalServer().answer("/stream") {
            "{\"message\":\"success\",\"data\":{\"items\":[{\"list_style\":109,\"group_id\":301,\"item_id\":301," +
                "\"title\":\"A sticker post\",\"large_image\":{\"url_list\":[{\"url\":\"http://127.0.0.1:9/s.jpg\"}]," +
                "\"width\":600,\"height\":800,\"uri\":\"s\"}}],\"has_more\":false}}"
        }.start()
        val activity = Robolectric.buildActivity(BuzzMainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val home = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<BuzzHomeTabFragment>().single()
        val page = home.childFragmentManager.fragments.filterIsInstance<PopularFeedFragment>().single { it.isResumed }
        // Polls for up to 20 seconds, sleeping 20 ms and draining the main looper each round so
        // posted work can deliver the card list; on timeout the lookups below fail instead of
        // hanging.
        val deadline = System.currentTimeMillis() + 20_000
        while (page.feedViewModel.cardListData.value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        val adapter = page.feedAdapter()
        // single() fails the test unless exactly one adapter item is a
        // BuzzDynamicStickerCardModel.
        val post = adapter.items.filterIsInstance<BuzzDynamicStickerCardModel>().single()
        val viewType = adapter.getItemViewType(adapter.items.indexOf(post))
        assertEquals(FeedDynamicStickerCardBinder::class.java, adapter.typePool.getItemViewBinder(viewType).javaClass)

        val list = page.recyclerView!!
        // An exact 20,000 px height gives the RecyclerView room to lay out the stream's cards from
        // the top, so the item's adapter position also indexes its child view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20_000)
        val card = list.getChildAt(adapter.items.indexOf(post))
        // the cover stands at the sticker image's 600:800
        val covers = descendants(card).filterIsInstance<FrescoImageView>().filter { it.isShown && it.aspectRatio == 0.75f }
        // 600 / 800 = 0.75, so only a shown image view with that ratio counts, and there must be
        // exactly one.
        assertEquals(1, covers.size)
    }
}
