/*
 * Sets up a FeedDigSection outside any feed. A local HTTP server answers requests under /action/
 * with a success body and records each path, and a SectionContext carries the test's dispatcher
 * and an event helper. The section is created, initialized, fed a poll card and bound, in that
 * order. Each test then drives the button by clicks or by dispatched like actions, and reads the
 * count text, the selection and the request paths the server saw.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.digsection

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.android.jigsaw2.helper.putEventParamHelper
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.analyse.AnalyseCollector
import com.ss.android.buzz.card.textpollcard.model.BuzzPollCardModel
import com.ss.android.buzz.section.action.LikeAction
import com.ss.android.buzz.section.interactionbar.BuzzActionBarParams
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.detailaction.ActionPosition
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.LocalServer
import java.util.Locale
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import world.social.group.video.share.R

/** A feed card's like button shows the post's like count; a tap likes the post on the server and counts the like. */
@RunWith(RobolectricTestRunner::class)
class FeedDigSectionTest {
    /**
     * A root group with nothing to bind, there only to be the section's parent.
     */
    private class Root(context: SectionContext, view: View) : RootSectionGroup<SectionConfig>(context, view) {
        override fun onBindView() {}
    }

    private lateinit var server: LocalServer
    /**
     * The server's handler may run off the test thread; a blocking queue hands the paths over, and
     * poll waits for them.
     */
    private val requests = LinkedBlockingQueue<String>()

    @Before
    fun startServer() {
        // Started before and stopped after each test; the same success body answers both digg and
        // undigg.
        server = LocalServer().answer("/action/") { exchange ->
            requests += exchange.requestURI.path
            "{\"message\":\"success\"}"
        }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /**
     * The same dispatcher goes into the section context and is used by the double-tap test to send
     * like actions; JUnit builds a new one for each test.
     */
    private val dispatcher = ActionDispatcher("test")

    /** The like button of a card, configured as FeedDigSectionBinder configures it and bound to a post with 12 likes. */
    private fun boundLikeButton(): View {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The context ties the section to the activity as lifecycle owner and to this test's
        // dispatcher.
        val context = SectionContext(activity, AnalyseCollector(lifecycleOwner = activity), BuzzPollCardModel::class.java, activity, dispatcher)
        putEventParamHelper(context.store, EventParamHelper(null, "test")) // the feed page puts it there
        // Supplies the section's action-bar parameters: the feed card bar, true, feed position 0
        // and a US locale.
        context.registerBuilder(FeedDigSection::class.java) {
            DigSectionData(BuzzActionBarParams(BuzzActionBarPosition.FEED_CARD_ACTION_BAR, true, ActionPosition("feed", 0), Locale.US))
        }
        val section = FeedDigSection(SectionPlaceHolderView(activity, FeedDigSection::class.java), context, Root(context, FrameLayout(activity)))
        // Create the view, init it, parse the card and bind, in the section lifecycle's order.
        section.trySectionCreateView()
        section.onInitView()
        // initModels is called after article is set, so it works from group 42 and 12 likes.
        section.parseData(BuzzPollCardModel(1L, 1L, "impr", 0, 0.0).apply {
            article = ArticleModel().apply {
                groupId = 42L
                digNum = 12
            }
            initModels()
        }, null)
        section.onBindView()
        return section.requireSectionView()
    }

    private fun View.count() = findViewById<TextView>(R.id.basic_action_item_text).text.toString()

    @Test
    fun showsTheLikeCountAndATapLikesOrUnlikesThePost() {
        val button = boundLikeButton()
        assertEquals("12", button.count())

        // The tap raises the count to 13 and selects the button before the server is heard from;
        // the digg path must then arrive within 20 seconds.
        button.performClick()
        assertEquals("13", button.count())
        assertTrue(button.isSelected)
        // poll returns null on timeout, which fails this comparison.
        assertEquals("/action/digg", requests.poll(20, TimeUnit.SECONDS))

        // A second tap reverses the first: back to 12, unselected, and an undigg request.
        button.performClick()
        assertEquals("12", button.count())
        assertFalse(button.isSelected)
        assertEquals("/action/undigg", requests.poll(20, TimeUnit.SECONDS))
    }

    @Test
    fun aDoubleTapOnTheCardLikesAPostOnlyOnce() {
        val button = boundLikeButton()
        // Two like actions leave the count at 13 with one digg polled, so the second like does not
        // undo the first.
        dispatcher.dispatchAction(LikeAction())
        dispatcher.dispatchAction(LikeAction())
        assertEquals("13", button.count())
        assertEquals("/action/digg", requests.poll(20, TimeUnit.SECONDS))
    }
}
