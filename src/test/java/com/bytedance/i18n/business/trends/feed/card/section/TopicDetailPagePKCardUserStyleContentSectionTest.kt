/*
 * Drives the two PK content sections of the topic page by hand: boundCard builds a section context
 * on a plain activity, a root section over a frame and either the wide or the compact section from
 * a Gson-parsed card model, then runs the section's lifecycle step by step. A local server records
 * each vote request body into a queue, and vote() taps a side, pumps the main looper until the
 * result view shows, then takes the recorded vote. The tests check chooser and result visibility,
 * the percentages after a vote, the posting entrance event in the log, and rebinding a recycled
 * section to another card.
 */
package com.bytedance.i18n.business.trends.feed.card.section

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.android.jigsaw2.helper.putEventParamHelper
import com.bytedance.i18n.business.trends.model.PKCardModelVersion2
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.ss.android.buzz.analyse.AnalyseCollector
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.GsonProvider
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The topic page's PK cards, wide and compact, show their question and let the user vote once, on the server, then show the result. */
@RunWith(RobolectricTestRunner::class)
class TopicDetailPagePKCardUserStyleContentSectionTest {
    /**
     * A root group with an empty bind; it is only the parent the sections hang from, and its view
     * is the card frame.
     */
    private class Root(context: SectionContext, view: View) : RootSectionGroup<SectionConfig>(context, view) {
        override fun onBindView() {}
    }

    private lateinit var server: LocalServer
    /**
     * Filled on the server's thread and drained by vote(), so it is a blocking queue; JUnit makes
     * a new test instance per test, so it starts empty each time, which
     * aCardAlreadyVotedOnShowsItsResult relies on.
     */
    private val votes = LinkedBlockingQueue<String>()

    @Before
    fun startServer() {
        // Records the raw request body and answers success to each vote.
        server = LocalServer().answer("/pk/do") { exchange ->
            votes += exchange.requestBody.reader().readText()
            "{\"message\":\"success\"}"
        }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /**
     * The card of module 55 (3 yes and 1 no votes so far, the user's own vote [pkValue]) bound as the topic feed binds it:
     * list style 108 is the wide card, 107 the compact one. With [reboundPkValue], the same section is then bound again to
     * the card with that vote, as a recycled card is.
     */
    private fun boundCard(pkValue: Int, listStyle: Int = 108, reboundPkValue: Int? = null): View {
        InitFrescoTask().run() // the launch graph runs it before any screen
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val context = SectionContext(
            activity, AnalyseCollector(lifecycleOwner = activity), PKCardModelVersion2::class.java, activity, ActionDispatcher("test")
        )
        putEventParamHelper(context.store, EventParamHelper(null, "test")) // the feed page puts it there
        // Both section classes get a builder returning a default config before any section is
        // made.
        context.registerBuilder(TopicDetailPagePKCardUserStyleContentSection::class.java) { SectionConfig() }
        context.registerBuilder(TopicDetailPagePKCardTopicStyleContentSection::class.java) { SectionConfig() }
        // Only the user's vote changes between calls; the list style comes from the enclosing
        // call, so a rebind keeps the same style.
        fun modelOf(pkValue: Int) = GsonProvider.getGson().fromJson(
            "{\"list_style\":$listStyle,\"module_info\":{\"module_id\":55,\"module_type\":8,\"content\":{\"pk\":{" +
                "\"question_title\":\"Cats or dogs?\",\"button_a\":\"Cats\",\"button_b\":\"Dogs\"," +
                "\"join_counts\":4,\"yes_counts\":3,\"no_counts\":1,\"pk_value\":$pkValue}}}}",
            PKCardModelVersion2::class.java
        )
        val model = modelOf(pkValue)
        val card = FrameLayout(activity)
        val root = Root(context, card)
        // The root creates its view and parses the model first, so the section is built under a
        // root that already holds the card.
        root.trySectionCreateView()
        root.parseData(model, null)
        // 108 selects the wide user-style section; any other style, here 107, selects the compact
        // topic-style one.
        val section = if (listStyle == 108) {
            TopicDetailPagePKCardUserStyleContentSection(
                SectionPlaceHolderView(activity, TopicDetailPagePKCardUserStyleContentSection::class.java), context, root
            )
        } else {
            TopicDetailPagePKCardTopicStyleContentSection(
                SectionPlaceHolderView(activity, TopicDetailPagePKCardTopicStyleContentSection::class.java), context, root
            )
        }
        section.parseData(model, null)
        // The section must accept this model before its view is created; the test stops here
        // otherwise.
        assertTrue(section.canShowLogic())
        // The order is create the view, attach it to the card, init, then bind, so that lookups by
        // id through the card find the section's views.
        section.trySectionCreateView()
        card.addView(section.requireSectionView())
        section.onInitView()
        section.onBindView()
        // A rebind reuses the same views: the section parses the new model and binds again without
        // re-creating or re-initialising.
        if (reboundPkValue != null) {
            section.parseData(modelOf(reboundPkValue), null)
            section.onBindView()
        }
        return card
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Taps the side [side] and waits until the card shows the result; returns the vote that the server got. */
    private fun vote(card: View, side: Int): JSONObject {
        card.findViewById<View>(side).performClick()
        // The vote starts on the main thread and is sent from the IO pool.
        val deadline = System.currentTimeMillis() + 20_000
        // Polls every 20 ms, draining the main looper each time, until the result view is visible
        // or 20 seconds pass; a timeout does not fail here, the later asserts do.
        while (card.findViewById<View>(R.id.vs_pk_result).visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        // Waits up to one second for the recorded body; null means no request arrived, and !!
        // fails the test.
        return JSONObject(votes.poll(1, TimeUnit.SECONDS)!!)
    }

    @Test
    fun aVoteIsSentToTheServerAndTheResultReplacesTheChoice() {
        // With pk_value 0 the card offers the chooser and hides the result.
        val card = boundCard(pkValue = 0)
        assertEquals("Cats or dogs?", card.text(R.id.tv_title))
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.vs_pk_chooser).visibility)
        assertEquals(View.GONE, card.findViewById<View>(R.id.vs_pk_result).visibility)
        assertEquals("Cats", card.text(R.id.tv_yes))

        val vote = vote(card, R.id.tv_yes)
        assertEquals(55L, vote.getLong("module_id"))
        // Tapping tv_yes sends pk_value 1 for module 55.
        assertEquals(1, vote.getInt("pk_value"))
        assertEquals(View.GONE, card.findViewById<View>(R.id.vs_pk_chooser).visibility)
        // The user's vote joins the 3 yes and 1 no votes: 4 of 5.
        assertEquals("80%", card.text(R.id.tv_red))
        // The other side is the remainder: 1 of 5 is 20%.
        assertEquals("20%", card.text(R.id.tv_blue))
    }

    @Test
    fun aCardAlreadyVotedOnShowsItsResult() {
        // pk_value 2 shows the result at once with the stored counts only: 3 yes of 4 is 75%, as
        // the user's vote is not added again.
        val card = boundCard(pkValue = 2)
        assertEquals(View.GONE, card.findViewById<View>(R.id.vs_pk_chooser).visibility)
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.vs_pk_result).visibility)
        assertEquals("75%", card.text(R.id.tv_red))
        // A card that arrives already voted sends no request.
        assertTrue(votes.isEmpty())
    }

    @Test
    fun theCompactCardShowsBothSidesAndSendsTheVote() {
        val card = boundCard(pkValue = 0, listStyle = 107)
        assertEquals("Cats or dogs?", card.text(R.id.tv_title))
        assertEquals("Cats", card.text(R.id.tv_yes))
        assertEquals("Dogs", card.text(R.id.tv_no))

        val vote = vote(card, R.id.tv_no)
        assertEquals(55L, vote.getLong("module_id"))
        // Tapping tv_no sends pk_value 2.
        assertEquals(2, vote.getInt("pk_value"))
        assertEquals(View.GONE, card.findViewById<View>(R.id.vs_pk_chooser).visibility)
        // The user's vote joins the 1 no vote: 3 of 5 say yes.
        assertEquals("60%", card.text(R.id.tv_red))
        // The 1 earlier no vote plus the user's makes 2 of 5, which is 40%.
        assertEquals("40%", card.text(R.id.tv_blue))
    }

    @Test
    fun theResultsPostButtonLogsTheEntranceToPosting() {
        // The card is already voted on, so no vote is needed before tapping the post button.
        val card = boundCard(pkValue = 1)
        card.findViewById<View>(R.id.share_btn).performClick()
        val deadline = System.currentTimeMillis() + 5000
        var entrance: String? = null
        while (entrance == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20) // events are written from the background pool
            // Each AsyncEvent log line is the event name, a space, then its JSON parameters; the
            // first line for the entrance click is taken.
            entrance = ShadowLog.getLogsForTag("AsyncEvent").map { it.msg }.firstOrNull { it.startsWith("buzz_ugc_entrance_click ") }
        }
        // entrance!! fails if no such event was logged within 5 seconds.
        assertEquals("hot_topic_pk", JSONObject(entrance!!.substringAfter(' ')).getString("position"))
    }

    @Test
    fun aRecycledCardShowsEitherTheChoiceOrTheResultOfItsNewCard() {
        // For each style, a voted card rebound to an unvoted one must bring back the chooser, and
        // an unvoted card rebound to a voted one must show the result.
        for (listStyle in listOf(107, 108)) {
            val unvoted = boundCard(pkValue = 2, listStyle = listStyle, reboundPkValue = 0)
            assertEquals(View.VISIBLE, unvoted.findViewById<View>(R.id.vs_pk_chooser).visibility)
            assertEquals(View.GONE, unvoted.findViewById<View>(R.id.vs_pk_result).visibility)
            val voted = boundCard(pkValue = 0, listStyle = listStyle, reboundPkValue = 1)
            assertEquals(View.GONE, voted.findViewById<View>(R.id.vs_pk_chooser).visibility)
            assertEquals(View.VISIBLE, voted.findViewById<View>(R.id.vs_pk_result).visibility)
        }
    }
}
