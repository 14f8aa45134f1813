/*
 * Builds a FeedRepostSection with a new context for each call, binds it to a poll card whose
 * article has a given repost count and interaction switches, and returns the text the item shows.
 * The single test expects the count 3 with default switches, and the repost label in place of the
 * count when enableRepost is false.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.repostsection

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
import com.ss.android.buzz.InteractionSwitches
import com.ss.android.buzz.analyse.AnalyseCollector
import com.ss.android.buzz.card.textpollcard.model.BuzzPollCardModel
import com.ss.android.buzz.section.interactionbar.BuzzActionBarParams
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.section.interactionbar.refactor.view.digsection.DigSectionData
import com.ss.android.detailaction.ActionPosition
import com.ss.android.framework.statistic.params.EventParamHelper
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import world.social.group.video.share.R

/** A feed card's repost item shows the post's repost count while its repost switch is on. */
@RunWith(RobolectricTestRunner::class)
class FeedRepostSectionTest {
    /**
     * A root group with nothing to bind, there only to be the section's parent.
     */
    private class Root(context: SectionContext, view: View) : RootSectionGroup<SectionConfig>(context, view) {
        override fun onBindView() {}
    }

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /** The repost item of a card, configured as FeedRepostSectionBinder configures it and bound to the card. */
    private fun repostText(repostCount: Int, switches: InteractionSwitches): String {
        // Each call gets a new dispatcher, since no action is observed here.
        val context = SectionContext(activity, AnalyseCollector(lifecycleOwner = activity), BuzzPollCardModel::class.java, activity, ActionDispatcher("test"))
        putEventParamHelper(context.store, EventParamHelper(null, "test")) // the feed page puts it there
        // The builder gives DigSectionData with the feed card bar, position 0 and a US locale.
        context.registerBuilder(FeedRepostSection::class.java) {
            DigSectionData(BuzzActionBarParams(BuzzActionBarPosition.FEED_CARD_ACTION_BAR, true, ActionPosition("feed", 0), Locale.US))
        }
        val section = FeedRepostSection(SectionPlaceHolderView(activity, FeedRepostSection::class.java), context, Root(context, FrameLayout(activity)))
        section.trySectionCreateView()
        section.onInitView()
        section.parseData(BuzzPollCardModel(1L, 1L, "impr", 0, 0.0).apply {
            article = ArticleModel().apply {
                // this is needed because the parameter shares its name with the article's
                // property; without it the parameter would be assigned to itself.
                this.repostCount = repostCount
                actionControl = switches
            }
            initModels()
        }, null)
        section.onBindView()
        // Count and label both appear in basic_action_item_text, so one read covers either case.
        return section.requireSectionView().findViewById<TextView>(R.id.basic_action_item_text).text.toString()
    }

    @Test
    fun showsTheRepostCountOnlyWhileRepostIsOn() {
        // With default InteractionSwitches the count of 3 is expected as the text.
        assertEquals("3", repostText(3, InteractionSwitches()))
        // Turning enableRepost off swaps in the buzz_ugc_repost string, even though the article
        // still has 3 reposts.
        assertEquals(activity.getString(R.string.buzz_ugc_repost), repostText(3, InteractionSwitches().apply { enableRepost = false }))
    }
}
