/*
 * Checks the Popular page's footer states with a LocalServer whose /stream answer depends on the
 * failing flag. serve must run before popularPage, which launches the main activity and waits for
 * the first load; footer lays the list out tall and returns the one child that holds
 * ss_footer_content. waitUntil polls a condition for up to 20 seconds and just returns on timeout,
 * so a slow page fails on the assertions after it.
 */
package com.ss.android.buzz.article.component

import android.view.View
import android.widget.TextView
import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.ss.android.buzz.BuzzMainActivity
import com.ss.android.buzz.home.BuzzHomeTabFragment
import com.ss.android.buzz.home.category.popular.PopularFeedFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R

/**
 * The Popular page's footer (PageStateCustomComponent) shows how its feed loaded: the error state,
 * whose retry loads again, and the no-more state below a feed that has nothing more.
 */
@RunWith(RobolectricTestRunner::class)
class PageStateCustomComponentTest {
    private var server: LocalServer? = null

    /**
     * Volatile because the server's handler reads it on its own thread while the test thread flips
     * it between loads.
     */
    @Volatile
    private var failing = false

    @After
    fun stopServer() {
        server?.stop()
    }

    /** Serves the stream: an error while [failing], else [items] with nothing more. */
    private fun serve(items: String) {
        server = LocalServer().answer("/stream") {
            // The test expects this body, with no data and a non-success message, to count as a
            // failed load.
            if (failing) "{\"message\":\"error\"}"
            else "{\"message\":\"success\",\"data\":{\"items\":[$items],\"has_more\":false}}"
        }.start()
    }

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        // The condition is checked before each sleep, so one that already holds returns at once
        // without idling.
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }

    /** Opens the main screen and waits until its Popular page has loaded once. */
    private fun popularPage(): PopularFeedFragment {
        val activity = Robolectric.buildActivity(BuzzMainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val home = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<BuzzHomeTabFragment>().single()
        val page = home.childFragmentManager.fragments.filterIsInstance<PopularFeedFragment>().single { it.isResumed }
        waitUntil { page.feedViewModel.cardListData.value != null }
        return page
    }

    /** Lays the page's list out and gives the footer's view. */
    private fun footer(page: PopularFeedFragment): View {
        val list = page.recyclerView!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20_000)
        // single fails if no laid-out child, or more than one, contains the footer content.
        return (0 until list.childCount).map { list.getChildAt(it) }.single { it.findViewById<View>(R.id.ss_footer_content) != null }
    }

    @Test
    fun aFailedLoadShowsTheErrorFooterWhoseRetryLoadsTheServedCards() {
        // Set before serve and popularPage so the very first load fails.
        failing = true
        serve("{\"list_style\":63,\"group_id\":101,\"item_id\":101,\"title\":\"A text post\"}")
        val page = popularPage()
        val error = footer(page)
        assertTrue(error.findViewById<View>(R.id.ss_retry).isShown)
        // The expected text is read from the a8z resource, so the check follows the resource
        // rather than a literal.
        assertEquals(page.getString(R.string.a8z), error.findViewById<TextView>(R.id.ss_text).text.toString())

        // Cleared before the click, so the retry's request gets the success body.
        failing = false
        // In the error state, a click on the footer's content view starts the retry.
        error.findViewById<View>(R.id.ss_footer_content).performClick()
        // the cards and the footer's no-more state come from two separate updates of the page
        waitUntil { page.feedAdapter().items.any { it is BaseArticleCardModel } && footer(page).findViewById<View>(R.id.ss_no_more).isShown }
        // Exactly the one served post, 101, is in the list after the retry.
        assertEquals(listOf(101L), page.feedAdapter().items.filterIsInstance<BaseArticleCardModel>().map { it.groupId })
        val done = footer(page)
        assertFalse(done.findViewById<View>(R.id.ss_retry).isShown)
        assertTrue(done.findViewById<View>(R.id.ss_no_more).isShown)
    }

    @Test
    fun anEmptyAnswerShowsTheNoMoreFooter() {
        // Empty items with has_more false: the load succeeds but brings nothing, which should show
        // the no-more footer and no retry.
        serve("")
        val page = popularPage()
        // popularPage only waits for the card list, and the footer's state can change in a
        // separate update, so this waits on the footer itself.
        waitUntil { footer(page).findViewById<View>(R.id.ss_no_more).isShown }
        val empty = footer(page)
        assertTrue(empty.findViewById<View>(R.id.ss_no_more).isShown)
        assertEquals(page.getString(R.string.feed_footer_no_more), empty.findViewById<TextView>(R.id.ss_no_more).text.toString())
        assertFalse(empty.findViewById<View>(R.id.ss_retry).isShown)
    }
}
