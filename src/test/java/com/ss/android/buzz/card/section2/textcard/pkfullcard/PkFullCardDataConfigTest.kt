/*
 * Parses a text post's JSON into a BuzzTextCardModel and passes it to a hand-built
 * FeedPKCardUserStyleContentSection. A PKCardSection config for the main feed is registered in a
 * fresh SectionContext. parsedSection does this setup for both tests. One test gives a post with
 * pk_module_info and expects the section to show and bind the question into tv_title. The other
 * gives a post without it and expects canShowLogic to be false. The root group's view is created
 * before the section, and the section view is added to the root's FrameLayout before onInitView
 * runs.
 */
package com.ss.android.buzz.card.section2.textcard.pkfullcard

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.android.jigsaw2.helper.putEventParamHelper
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.analyse.AnalyseCollector
import com.ss.android.buzz.card.textcardv2.model.BuzzTextCardModel
import com.ss.android.buzz.section.trends.pk.FeedPKCardUserStyleContentSection
import com.ss.android.buzz.section.trends.pk.FeedPkCardScene
import com.ss.android.buzz.section.trends.pk.PKCardSection
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.GsonProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import world.social.group.video.share.R

/** The PK module card of a text post shows the post's PK module in the wide PK section. */
@RunWith(RobolectricTestRunner::class)
class PkFullCardDataConfigTest {
    /**
     * A minimal root group with an empty onBindView, used only as the section's parent.
     */
    private class Root(context: SectionContext, view: View) : RootSectionGroup<SectionConfig>(context, view) {
        override fun onBindView() {}
    }

    /** The PK section of a text card of [post], parsed as the feed parses the card. */
    private fun parsedSection(post: String): FeedPKCardUserStyleContentSection {
        InitFrescoTask().run() // the launch graph runs it before any screen
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val context = SectionContext(
            activity, AnalyseCollector(lifecycleOwner = activity), BuzzTextCardModel::class.java, activity, ActionDispatcher("test")
        )
        putEventParamHelper(context.store, EventParamHelper(null, "test"))
        // Registers the config the section reads, set to the main feed scene.
        context.registerBuilder(FeedPKCardUserStyleContentSection::class.java) { PKCardSection(FeedPkCardScene.MAIN_FEED) }
        val card = BuzzTextCardModel(7L, 7L, "impr", 0, 0.0).apply {
            // Gson maps the JSON fields onto an ArticleModel, which bindData loads into the card;
            // the post's ids of 7 match the card's constructor ids.
            bindData(GsonProvider.getGson().fromJson(post, ArticleModel::class.java))
        }
        // The root's view is created here, so section.rootView exists when the first test adds the
        // section view to it.
        val root = Root(context, FrameLayout(activity)).apply { trySectionCreateView() }
        return FeedPKCardUserStyleContentSection(
            SectionPlaceHolderView(activity, FeedPKCardUserStyleContentSection::class.java), context, root
        ).apply { parseData(card, null) }
    }

    @Test
    fun thePostsPkModuleShowsWithItsQuestion() {
        // A PK module with id 55 and type 8 whose content holds a question and two button labels;
        // only the question is checked.
        val section = parsedSection(
            "{\"group_id\":7,\"item_id\":7,\"pk_module_info\":{\"module_id\":55,\"module_type\":8,\"content\":{\"pk\":{" +
                "\"question_title\":\"Cats or dogs?\",\"button_a\":\"Cats\",\"button_b\":\"Dogs\"}}}}"
        )
        assertTrue(section.canShowLogic())
        section.trySectionCreateView()
        (section.rootView as FrameLayout).addView(section.requireSectionView()) // the card holds it
        section.onInitView()
        section.onBindView()
        // tv_title must hold question_title exactly.
        assertEquals("Cats or dogs?", section.requireSectionView().findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun aPostWithoutPkModuleShowsNoPk() {
        // With no pk_module_info, the parsed card makes canShowLogic false, so no view steps
        // follow.
        assertFalse(parsedSection("{\"group_id\":7,\"item_id\":7}").canShowLogic())
    }
}
