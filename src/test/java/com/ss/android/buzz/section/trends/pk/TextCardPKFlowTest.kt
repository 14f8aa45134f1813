/*
 * Builds a one-section feed card by hand around FeedPKCardUserStyleContentSection, taps one PK
 * button and waits for the result view to show, while a LocalServer answers /pk/do with success.
 * The order of setup matters. Fresco is set up before any view inflates. The section context gets
 * its event params and a builder for the section. The root group is created and parsed with the
 * post before the section. The section is parsed before its view is created, initialised and
 * bound. The last check reads pk_value from the post itself, so the vote must be written back into
 * the model.
 */
package com.ss.android.buzz.section.trends.pk

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.android.jigsaw2.helper.putEventParamHelper
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.ModuleInfo
import com.ss.android.buzz.analyse.AnalyseCollector
import com.ss.android.buzz.card.textcardv2.model.BuzzTextCardModel
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.GsonProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R

/** A text post's PK module card in the feed: a vote is sent and kept on the post's card, so a rebind shows the result. */
@RunWith(RobolectricTestRunner::class)
class TextCardPKFlowTest {
    /**
     * A root group with nothing to bind; it only gives the section a parent view and a root parsed
     * with the same post.
     */
    private class Root(context: SectionContext, view: View) : RootSectionGroup<SectionConfig>(context, view) {
        override fun onBindView() {}
    }

    private lateinit var server: LocalServer

    @Before
    fun startServer() {
        // Each test gets a fresh server that answers only /pk/do; stopServer shuts it down again.
        server = LocalServer().answer("/pk/do") { "{\"message\":\"success\"}" }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun aVoteOnAPostsPkModuleIsKeptOnItsCard() {
        InitFrescoTask().run()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val context = SectionContext(
            activity, AnalyseCollector(lifecycleOwner = activity), BuzzTextCardModel::class.java, activity, ActionDispatcher("test")
        )
        putEventParamHelper(context.store, EventParamHelper(null, "test"))
        context.registerBuilder(FeedPKCardUserStyleContentSection::class.java) { SectionConfig() }
        // The served JSON starts at pk_value 0 with 2 joined, 1 yes and 1 no; the final assertion
        // expects 2 after tv_no is tapped, so that value can only come from the vote.
        val post = BuzzTextCardModel(9L, 9L, "impr", 0, 0.0).apply {
            article = ArticleModel().apply {
                groupId = 9L
                pkModuleInfo = GsonProvider.getGson().fromJson(
                    "{\"module_id\":56,\"module_type\":8,\"content\":{\"pk\":{\"question_title\":\"Tea or coffee?\"," +
                        "\"button_a\":\"Tea\",\"button_b\":\"Coffee\",\"join_counts\":2,\"yes_counts\":1,\"no_counts\":1,\"pk_value\":0}}}",
                    ModuleInfo::class.java
                )
            }
        }
        val card = FrameLayout(activity)
        val root = Root(context, card)
        root.trySectionCreateView()
        root.parseData(post, null)
        val section = FeedPKCardUserStyleContentSection(
            SectionPlaceHolderView(activity, FeedPKCardUserStyleContentSection::class.java), context, root
        )
        section.parseData(post, null) // as the feed parses the card
        section.trySectionCreateView()
        // The section's view is added to the card before binding so that card.findViewById below
        // can reach the buttons and the result view.
        card.addView(section.requireSectionView())
        section.onInitView()
        section.onBindView()

        card.findViewById<View>(R.id.tv_no).performClick()
        // The vote goes over the network off the main thread. The loop idles the main looper every
        // 20 ms until the result view shows or 20 seconds pass, and the assertion after it reports
        // a timeout.
        val deadline = System.currentTimeMillis() + 20_000
        while (card.findViewById<View>(R.id.vs_pk_result).visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.vs_pk_result).visibility)
        assertEquals(2, post.pkModel!!.moduleInfo!!.content!!.pkInfo!!.pkValue)
    }
}
