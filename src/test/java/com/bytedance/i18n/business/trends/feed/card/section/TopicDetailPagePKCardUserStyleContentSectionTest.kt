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
import org.robolectric.shadows.ShadowLooper
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The topic page's wide PK card shows its question and lets the user vote once, on the server, then shows the result. */
@RunWith(RobolectricTestRunner::class)
class TopicDetailPagePKCardUserStyleContentSectionTest {
    private class Root(context: SectionContext, view: View) : RootSectionGroup<SectionConfig>(context, view) {
        override fun onBindView() {}
    }

    private lateinit var server: LocalServer
    private val votes = LinkedBlockingQueue<String>()

    @Before
    fun startServer() {
        server = LocalServer().answer("/pk/do") { exchange ->
            votes += exchange.requestBody.reader().readText()
            "{\"message\":\"success\"}"
        }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** The card of module 55 (3 yes and 1 no votes so far, the user's own vote [pkValue]) bound as the topic feed binds it. */
    private fun boundCard(pkValue: Int): View {
        InitFrescoTask().run() // the launch graph runs it before any screen
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val context = SectionContext(
            activity, AnalyseCollector(lifecycleOwner = activity), PKCardModelVersion2::class.java, activity, ActionDispatcher("test")
        )
        putEventParamHelper(context.store, EventParamHelper(null, "test")) // the feed page puts it there
        context.registerBuilder(TopicDetailPagePKCardUserStyleContentSection::class.java) { SectionConfig() }
        val model = GsonProvider.getGson().fromJson(
            "{\"list_style\":108,\"module_info\":{\"module_id\":55,\"module_type\":8,\"content\":{\"pk\":{" +
                "\"question_title\":\"Cats or dogs?\",\"button_a\":\"Cats\",\"button_b\":\"Dogs\"," +
                "\"join_counts\":4,\"yes_counts\":3,\"no_counts\":1,\"pk_value\":$pkValue}}}}",
            PKCardModelVersion2::class.java
        )
        val card = FrameLayout(activity)
        val root = Root(context, card)
        root.trySectionCreateView()
        root.parseData(model, null)
        val section = TopicDetailPagePKCardUserStyleContentSection(
            SectionPlaceHolderView(activity, TopicDetailPagePKCardUserStyleContentSection::class.java), context, root
        )
        section.parseData(model, null)
        assertTrue(section.canShowLogic())
        section.trySectionCreateView()
        card.addView(section.requireSectionView())
        section.onInitView()
        section.onBindView()
        return card
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun aVoteIsSentToTheServerAndTheResultReplacesTheChoice() {
        val card = boundCard(pkValue = 0)
        assertEquals("Cats or dogs?", card.text(R.id.tv_title))
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.vs_pk_chooser).visibility)
        assertEquals(View.GONE, card.findViewById<View>(R.id.vs_pk_result).visibility)
        assertEquals("Cats", card.text(R.id.tv_yes))

        card.findViewById<View>(R.id.tv_yes).performClick()
        // The vote starts on the main thread and is sent from the IO pool.
        val deadline = System.currentTimeMillis() + 20_000
        while (card.findViewById<View>(R.id.vs_pk_result).visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        val vote = JSONObject(votes.poll(1, TimeUnit.SECONDS)!!)
        assertEquals(55L, vote.getLong("module_id"))
        assertEquals(1, vote.getInt("pk_value"))
        assertEquals(View.GONE, card.findViewById<View>(R.id.vs_pk_chooser).visibility)
        // The user's vote joins the 3 yes and 1 no votes: 4 of 5.
        assertEquals("80%", card.text(R.id.tv_red))
        assertEquals("20%", card.text(R.id.tv_blue))
    }

    @Test
    fun aCardAlreadyVotedOnShowsItsResult() {
        val card = boundCard(pkValue = 2)
        assertEquals(View.GONE, card.findViewById<View>(R.id.vs_pk_chooser).visibility)
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.vs_pk_result).visibility)
        assertEquals("75%", card.text(R.id.tv_red))
        assertTrue(votes.isEmpty())
    }
}
