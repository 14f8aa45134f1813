/*
 * Checks when FeedRepostTextPollCardMediaSection agrees to show for a poll card that reposts
 * another post. Each parsedSection call builds a fresh SectionContext and root, places the section
 * under the "repost" tag and runs parseData. The tests read only canShowLogic, so no view is
 * created or bound.
 */
package com.ss.android.buzz.card.section2.commonsection.repost.media.poll.text

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.analyse.AnalyseCollector
import com.ss.android.buzz.card.comment.model.BuzzCommentInfo
import com.ss.android.buzz.card.section2.commonsection.repost.RepostInfo
import com.ss.android.buzz.card.textpollcard.model.BuzzPollCardModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The media of a reposted poll shows in a repost card only while the repost can be shown. */
@RunWith(RobolectricTestRunner::class)
class FeedRepostTextPollCardMediaSectionTest {
    /**
     * A parent group that binds nothing, needed only to construct the section.
     */
    private class Root(context: SectionContext, view: View) : RootSectionGroup<SectionConfig>(context, view) {
        override fun onBindView() {}
    }

    /**
     * One activity per test instance; each parsedSection call still gets its own context.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /** Placed as RepostMediaSectionBuilder places it, under the "repost" tag, and fed a poll card. */
    private fun parsedSection(card: BuzzPollCardModel): FeedRepostTextPollCardMediaSection {
        val context = SectionContext(
            activity, AnalyseCollector(lifecycleOwner = activity), BuzzPollCardModel::class.java, activity,
            ActionDispatcher("test")
        )
        val root = Root(context, FrameLayout(activity))
        val placeHolder = SectionPlaceHolderView(activity, FeedRepostTextPollCardMediaSection::class.java, tag = "repost")
        return FeedRepostTextPollCardMediaSection(placeHolder, context, root).apply { parseData(card, null) }
    }

    private fun pollRepost(repostInfo: RepostInfo) = BuzzPollCardModel(1L, 1L, "impr", 0, 0.0).apply {
        // Only the reposted article carries a groupId, 2; the outer post is empty.
        article = ArticleModel().apply { repostArticle = ArticleModel().apply { groupId = 2L } }
        initSectionModels()
        // RepostInfo is the only thing that differs between the cards each test builds.
        commentInfo = BuzzCommentInfo(repostInfo = repostInfo)
    }

    @Test
    fun showsTheRepostedPollOnlyForARepostThatCanBeShown() {
        assertTrue(parsedSection(pollRepost(RepostInfo(isValid = true, isVisible = true))).canShowLogic())
        // isVisible stays true here, so isValid turning false must hide the section on its own.
        assertFalse(parsedSection(pollRepost(RepostInfo(isValid = false, isVisible = true))).canShowLogic())
    }
}
