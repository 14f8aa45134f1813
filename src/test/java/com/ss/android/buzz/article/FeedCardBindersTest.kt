/*
 * Tests that the Popular feed turns streamed posts into the right card views. Each test calls
 * popularPage, which starts a LocalServer answering /stream with a fixed item list, launches the
 * main activity, finds the resumed Popular fragment and waits for its view model's card list.
 * shownCards then forces a very tall layout so the RecyclerView binds a view for every card. The
 * server is kept in a field so the After hook can stop whichever one a test started.
 */
package com.ss.android.buzz.article

import android.view.View
import android.widget.TextView
import com.bytedance.i18n.android.feed.card.base.unknowncard.UnknownCardModel
import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.ss.android.buzz.BuzzMainActivity
import com.ss.android.buzz.card.section2.binder.FeedArticleItemViewBinder
import com.ss.android.buzz.card.section2.image.FeedImageCardBinder
import com.ss.android.buzz.card.section2.image.imagecard.FeedImageCardSectionRootGroup
import com.ss.android.buzz.card.section2.textcard.FeedPureTextCardBinder
import com.ss.android.buzz.card.section2.textcard.card.FeedPureTextCardRootSectionGroup
import com.ss.android.buzz.home.BuzzHomeTabFragment
import com.ss.android.buzz.home.category.popular.PopularFeedFragment
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The Popular page registers the feed's card binders (BuzzGeneralCardBinderComponent), so the posts
 * that it loads from the stream get their cards.
 */
@RunWith(RobolectricTestRunner::class)
class FeedCardBindersTest {
    /**
     * Null until popularPage runs; the safe call in stopServer keeps a test that fails earlier
     * from throwing a second error.
     */
    private var server: LocalServer? = null

    @After
    fun stopServer() {
        server?.stop()
    }

    /** Opens the main screen with the stream answering [items], and waits until Popular has loaded them. */
    private fun popularPage(items: String): PopularFeedFragment {
        // The items text is spliced raw into the JSON array, so an empty string gives an empty
        // list; has_more false tells the page there is no next page.
        server = LocalServer().answer("/stream") {
            "{\"message\":\"success\",\"data\":{\"items\":[$items],\"has_more\":false}}"
        }.start()
        val activity = Robolectric.buildActivity(BuzzMainActivity::class.java).setup().get()
        // Runs the tasks posted during setup, so the fragments are attached before they are
        // searched.
        ShadowLooper.idleMainLooper()
        // The home tab is a child of one of the activity's top-level fragments; single fails the
        // test if none or several match.
        val home = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<BuzzHomeTabFragment>().single()
        // The home fragment may hold more than one Popular fragment; only the resumed one is the
        // page on screen.
        val page = home.childFragmentManager.fragments.filterIsInstance<PopularFeedFragment>().single { it.isResumed }
        // Polls for up to 20 seconds, sleeping 20 ms and then draining the main looper each round,
        // because the stream request completes off the main thread. On timeout the method returns
        // anyway and the later assertions fail.
        val deadline = System.currentTimeMillis() + 20_000
        while (page.feedViewModel.cardListData.value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        return page
    }

    /** Lays the page's list out, so that it binds a card for each item that fits. */
    private fun shownCards(page: PopularFeedFragment): List<View> {
        // An exact 1080 by 20,000 pixel size is far taller than the few cards, so every item fits
        // and gets a bound child view; only views the list actually created are returned.
        val list = page.recyclerView!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20_000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun aTextPostAndAnImagePostOfTheStreamGetTheirCards() {
        val page = popularPage(
            "{\"list_style\":63,\"group_id\":101,\"item_id\":101,\"content\":\"A text post\"}," +
                "{\"list_style\":40,\"group_id\":102,\"item_id\":102,\"content\":\"An image post\"," +
                "\"image_list\":[{\"url_list\":[{\"url\":\"http://127.0.0.1:9/1.jpg\"}],\"width\":600,\"height\":400,\"uri\":\"1\"}]}"
        )
        val adapter = page.feedAdapter()
        // Filtering to BaseArticleCardModel skips any rows that are not posts, such as a footer.
        val posts = adapter.items.filterIsInstance<BaseArticleCardModel>()
        // Order 101 then 102 shows the posts keep the stream's order.
        assertEquals(listOf(101L, 102L), posts.map { it.groupId })

        // Each post's view type comes from its position in the adapter; typePool maps it to a
        // binder, so list_style 63 must pick the pure-text binder and 40 the image binder.
        val viewTypes = posts.map { adapter.getItemViewType(adapter.items.indexOf(it)) }
        assertEquals(
            listOf(FeedPureTextCardBinder::class.java, FeedImageCardBinder::class.java),
            viewTypes.map { adapter.typePool.getItemViewBinder(it).javaClass }
        )
        // Creating the view holders directly, without layout, checks that each binder builds a
        // SectionCard whose root section group matches its kind of card.
        val cards = viewTypes.map { adapter.onCreateViewHolder(page.recyclerView!!, it) as FeedArticleItemViewBinder.SectionCard<*> }
        assertEquals(
            listOf(FeedPureTextCardRootSectionGroup::class.java, FeedImageCardSectionRootGroup::class.java),
            cards.map { it.sectionGroup.javaClass }
        )
    }

    @Test
    fun theCardsOfATextPostAndAnImagePostShowThePostsText() {
        // Here the text is sent as title rather than content, and the check is that it really
        // appears on screen.
        val page = popularPage(
            "{\"list_style\":63,\"group_id\":101,\"item_id\":101,\"title\":\"A text post\"}," +
                "{\"list_style\":40,\"group_id\":102,\"item_id\":102,\"title\":\"An image post\"," +
                "\"image_list\":[{\"url_list\":[{\"url\":\"http://127.0.0.1:9/1.jpg\"}],\"width\":600,\"height\":400,\"uri\":\"1\"}]}"
        )
        val cards = shownCards(page)
        // For each expected text, finds the index of the first card holding a shown TextView whose
        // text equals it exactly. findViewsWithText matches case-insensitive substrings, so the
        // equality check is needed; -1 means no card shows it.
        val texts = listOf("A text post", "An image post").map { text ->
            cards.indexOfFirst { card ->
                ArrayList<View>().also { card.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
                    .any { it.isShown && (it as TextView).text.toString() == text }
            }
        }
        // [0, 1] means the text post's card is first and the image post's card second.
        assertEquals(listOf(0, 1), texts)
    }

    @Test
    fun aCellThatNoTransformerReadShowsAsTheUnknownCardWithItsTypeAndStyle() {
        // An empty stream leaves the page with no posts, so the unknown card set below is its only
        // item.
        val page = popularPage("")
        // cellType 7, listStyle 9999 and the error message must all reappear in the info text
        // formatted by feed_unknown_card_info.
        val unknown = UnknownCardModel().apply {
            cellType = 7L
            listStyle = 9999
            errorMessage = "no transformer"
        }
        // Feeds the model straight to the adapter, bypassing the stream.
        page.feedAdapter().setItems(listOf(unknown), true)

        // single requires exactly one laid-out card to contain the unknown_card_info view.
        val info = shownCards(page).mapNotNull { it.findViewById<TextView>(R.id.unknown_card_info) }.single()
        assertEquals(page.getString(R.string.feed_unknown_card_info, 7L, 9999, "no transformer"), info.text.toString())
    }
}
