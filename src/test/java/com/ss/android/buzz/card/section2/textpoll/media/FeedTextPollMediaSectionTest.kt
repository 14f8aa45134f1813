/*
 * Builds a FeedTextPollMediaSection by hand for a poll card with two options, binds it, and checks
 * the rows and what a tap changes. The poll starts with counts 2 and 1 out of a total of 3.
 * Tapping the second row must mark the poll as polled and raise that option to 2 and the total to
 * 4. The cover must still hold two rows afterwards. optionRows searches the whole cover view tree,
 * so the test does not depend on where the rows sit.
 */
package com.ss.android.buzz.card.section2.textpoll.media

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.android.jigsaw2.helper.putEventParamHelper
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.PollInfo
import com.ss.android.buzz.VoteOptionInfo
import com.ss.android.buzz.analyse.AnalyseCollector
import com.ss.android.buzz.card.textpollcard.model.BuzzPollCardModel
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.buzz.section.mediacover.config.BasicLocaleConfig
import com.ss.android.buzz.section.mediacover.view.AbsTextPollItemView
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A text poll card shows one row for each option of its poll, and a tapped option takes the vote. */
@RunWith(RobolectricTestRunner::class)
class FeedTextPollMediaSectionTest {
    /**
     * A minimal root group with an empty onBindView, used only as the section's parent.
     */
    private class Root(context: SectionContext, view: View) : RootSectionGroup<SectionConfig>(context, view) {
        override fun onBindView() {}
    }

    /**
     * Depth-first search that collects every AbsTextPollItemView; a row's own children are not
     * searched, and views that are not ViewGroups add nothing.
     */
    private fun optionRows(view: View): List<AbsTextPollItemView> = when (view) {
        is AbsTextPollItemView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { optionRows(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun showsEachOptionAndCountsATappedVote() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val context = SectionContext(
            activity, AnalyseCollector(lifecycleOwner = activity), BuzzPollCardModel::class.java, activity,
            ActionDispatcher("test")
        )
        putEventParamHelper(context.store, EventParamHelper(null, "test")) // the feed page puts it there
        context.registerBuilder(FeedTextPollMediaSection::class.java) {
            TextPollMediaSectionModel(BasicLocaleConfig(Locale.US, null))
        }
        // Kept in a variable so the assertions can read the state the tap writes back into this
        // poll.
        val poll = PollInfo().apply {
            pollId = 7L
            totalCount = 3
            options = arrayOf(
                VoteOptionInfo().apply { optionId = 1L; text = "Yes"; count = 2 },
                VoteOptionInfo().apply { optionId = 2L; text = "No"; count = 1 }
            )
        }
        val card = BuzzPollCardModel(1L, 1L, "impr", 0, 0.0).apply {
            article = ArticleModel().apply { groupId = 1L; pollInfo = poll }
        }
        val section = FeedTextPollMediaSection(
            SectionPlaceHolderView(activity, FeedTextPollMediaSection::class.java), context, Root(context, FrameLayout(activity))
        )
        section.parseData(card, null)
        assertTrue(section.canShowLogic())
        section.trySectionCreateView()
        section.onInitView()
        section.onBindView()

        val rows = optionRows(section.coverView)
        assertEquals(2, rows.size)
        // Taps the "No" row, whose count is 1 before the vote.
        rows[1].performClick()
        assertTrue(poll.polled)
        // The tapped option goes from 1 to 2 and the total from 3 to 4; the "Yes" count is not
        // checked.
        assertEquals(2, poll.options!![1].count)
        assertEquals(4, poll.totalCount)
        // The rows are searched again after the vote, and there must still be two.
        assertEquals(2, optionRows(section.coverView).size)
    }
}
