/*
 * Builds a FeedShareSection by hand for each call, bound to a poll card with a share count and
 * share switches, and collects each ShareAction the shared dispatcher receives. One test counts
 * dispatched shares across an enabled item and a disabled one. The other checks that with
 * showShareCount off the item shows the b_o string in place of the count.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.sharesection

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.android.jigsaw2.helper.putEventParamHelper
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.InteractionSwitches
import com.ss.android.buzz.analyse.AnalyseCollector
import com.ss.android.buzz.card.textpollcard.model.BuzzPollCardModel
import com.ss.android.buzz.section.action.ShareAction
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

/** A feed card's share item shows the post's share count, and a tap on it asks to share the post. */
@RunWith(RobolectricTestRunner::class)
class FeedShareSectionTest {
    /**
     * A root group with nothing to bind, there only to be the section's parent.
     */
    private class Root(context: SectionContext, view: View) : RootSectionGroup<SectionConfig>(context, view) {
        override fun onBindView() {}
    }

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * Filled by the consumer below and shared by every item the test builds, so the count is
     * cumulative.
     */
    private val shares = mutableListOf<ShareAction>()
    /**
     * The consumer is registered at construction, so shares from any item built in this test land
     * in shares.
     */
    private val dispatcher = ActionDispatcher("test").apply {
        registerConsumer(ShareAction::class.java, object : HeloActionConsumer<ShareAction>() {
            override fun onAction(action: ShareAction) {
                shares += action
            }
        })
    }

    /** The share item of a card, configured as FeedShareSectionBinder configures it and bound to the card. */
    private fun boundShareItem(shareCount: Int, shareEnabled: Boolean, countShown: Boolean = true): View {
        val context = SectionContext(activity, AnalyseCollector(lifecycleOwner = activity), BuzzPollCardModel::class.java, activity, dispatcher)
        putEventParamHelper(context.store, EventParamHelper(null, "test")) // the feed page puts it there
        // The builder gives DigSectionData with the feed card bar, position 0 and a US locale.
        context.registerBuilder(FeedShareSection::class.java) {
            DigSectionData(BuzzActionBarParams(BuzzActionBarPosition.FEED_CARD_ACTION_BAR, true, ActionPosition("feed", 0), Locale.US))
        }
        val section = FeedShareSection(SectionPlaceHolderView(activity, FeedShareSection::class.java), context, Root(context, FrameLayout(activity)))
        section.trySectionCreateView()
        section.onInitView()
        section.parseData(BuzzPollCardModel(1L, 1L, "impr", 0, 0.0).apply {
            article = ArticleModel().apply {
                shareNum = shareCount
                // enableShare sets whether a tap dispatches a share, and showShareCount whether
                // the count or a label shows; countShown defaults to true.
                actionControl = InteractionSwitches().apply { enableShare = shareEnabled; showShareCount = countShown }
            }
            initModels()
        }, null)
        section.onBindView()
        return section.requireSectionView()
    }

    @Test
    fun showsTheShareCountAndSharesOnlyAPostThatMayBeShared() {
        // With sharing on, 12 is shown, and one tap dispatches one ShareAction.
        val item = boundShareItem(12, true)
        assertEquals("12", item.findViewById<TextView>(R.id.basic_action_item_text).text.toString())
        item.performClick()
        assertEquals(1, shares.size)

        // This item uses the same dispatcher, so a count still at 1 means the disabled item
        // dispatched nothing.
        boundShareItem(12, false).performClick()
        assertEquals(1, shares.size)
    }

    @Test
    fun aPostThatHidesItsShareCountShowsTheShareLabel() {
        // The share count of 12 is still set, so the label appears because of showShareCount
        // alone.
        val item = boundShareItem(12, true, countShown = false)
        assertEquals(activity.getString(R.string.b_o), item.findViewById<TextView>(R.id.basic_action_item_text).text.toString())
    }
}
