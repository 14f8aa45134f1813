/*
 * Builds a FeedDownloadSection by hand with a dispatcher whose SaveAction consumer collects each
 * dispatched save. Each call to boundDownloadItem makes a new context and section over the same
 * activity and dispatcher, so saves add up across the two items of one test. The download view's
 * label and currentState are read alongside the save count.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.downloadsection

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
import com.ss.android.buzz.section.action.SaveAction
import com.ss.android.buzz.section.interactionbar.BuzzActionBarParams
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.section.interactionbar.refactor.view.digsection.DigSectionData
import com.ss.android.buzz.section.interactionbar.refactor.view.downloadview.DownloadView
import com.ss.android.detailaction.ActionPosition
import com.ss.android.framework.statistic.params.EventParamHelper
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import world.social.group.video.share.R

/** A feed card's download item: a tap saves the post and dispatches the save, unless the post may not be saved. */
@RunWith(RobolectricTestRunner::class)
class FeedDownloadSectionTest {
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
    private val saves = mutableListOf<SaveAction>()
    /**
     * The consumer is registered at construction, so a SaveAction that any section bound in this
     * test dispatches ends up in saves.
     */
    private val dispatcher = ActionDispatcher("test").apply {
        registerConsumer(SaveAction::class.java, object : HeloActionConsumer<SaveAction>() {
            override fun onAction(action: SaveAction) {
                saves += action
            }
        })
    }

    /** The download item of a card, configured as FeedDownloadSectionBinder configures it and bound to the card. */
    private fun boundDownloadItem(saveEnabled: Boolean): DownloadView {
        val context = SectionContext(activity, AnalyseCollector(lifecycleOwner = activity), BuzzPollCardModel::class.java, activity, dispatcher)
        putEventParamHelper(context.store, EventParamHelper(null, "test")) // the feed page puts it there
        // The builder gives DigSectionData to the download section too, with the feed card bar,
        // position 0 and a US locale.
        context.registerBuilder(FeedDownloadSection::class.java) {
            DigSectionData(BuzzActionBarParams(BuzzActionBarPosition.FEED_CARD_ACTION_BAR, true, ActionPosition("feed", 0), Locale.US))
        }
        val section = FeedDownloadSection(SectionPlaceHolderView(activity, FeedDownloadSection::class.java), context, Root(context, FrameLayout(activity)))
        section.trySectionCreateView()
        section.onInitView()
        section.parseData(BuzzPollCardModel(1L, 1L, "impr", 0, 0.0).apply {
            // Only the save switch in the article's InteractionSwitches differs between the items
            // built here.
            article = ArticleModel().apply { actionControl = InteractionSwitches().apply { enableSave = saveEnabled } }
            initModels()
        }, null)
        section.onBindView()
        // The cast lets the test read currentState from the download view.
        return section.requireSectionView() as DownloadView
    }

    @Test
    fun aTapSavesOnlyAPostThatMayBeSaved() {
        val item = boundDownloadItem(true)
        // Before any tap the label is the action_forall_save string and the state is unselected.
        assertEquals(activity.getString(R.string.action_forall_save), item.findViewById<TextView>(R.id.basic_action_item_text).text.toString())
        assertEquals("state_un_selected", item.currentState)
        // One tap dispatches one SaveAction and moves the item to the selected state.
        item.performClick()
        assertEquals(1, saves.size)
        assertEquals("state_selected", item.currentState)

        // With saving switched off, a tap dispatches nothing, so the count the first item left
        // stays at 1.
        boundDownloadItem(false).performClick()
        assertEquals(1, saves.size)
    }
}
