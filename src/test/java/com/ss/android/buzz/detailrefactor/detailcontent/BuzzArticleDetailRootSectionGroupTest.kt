/*
 * Checks that a detail page root section group applies actions about its post to the bound card
 * model. detailOf builds an activity and a section context with its own dispatcher named "detail".
 * It then dispatches the card through SectionDataDispatcher into a
 * BuzzArticleDetailRootSectionGroup. The tests send events through that context's dispatcher or
 * through GlobalActions, and read the fields of the card's article, which are changed in place.
 */
package com.ss.android.buzz.detailrefactor.detailcontent

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionDataDispatcher
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.analyse.AnalyseCollector
import com.ss.android.buzz.card.imagecardv2.model.BuzzImageCardModel
import com.ss.android.buzz.detailrefactor.action.ArticleCountAction
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.section.action.BuzzSectionAction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The detail page's root section keeps the shown post in step with what happens to it elsewhere. */
@RunWith(RobolectricTestRunner::class)
class BuzzArticleDetailRootSectionGroupTest {
    private val groupId = 7_000_001L

    private fun detailOf(card: BuzzImageCardModel): SectionContext {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val context = SectionContext(
            activity, AnalyseCollector(lifecycleOwner = activity), BuzzImageCardModel::class.java, activity,
            ActionDispatcher("detail")
        )
        // Bound as the feed's binders bind a root: parse, then create, init and bind its views.
        SectionDataDispatcher.dispatch(BuzzArticleDetailRootSectionGroup(context, FrameLayout(activity)), card)
        // Returns the context so that a test can dispatch to its dispatcher; the card passed in is
        // the object the root updates.
        return context
    }

    private fun card() = BuzzImageCardModel(groupId, groupId, "impr", 0, 0.0).apply {
        article = ArticleModel().apply { groupId = this@BuzzArticleDetailRootSectionGroupTest.groupId }
    }

    @Test
    fun aLikeFromTheFeedUpdatesThePost() {
        val card = card()
        val context = detailOf(card)

        // A like with both ids equal to the post's and a count of 5 must set digNum to 5 and
        // userDig to 1.
        context.actionDispatcher.dispatchToMatching(BuzzEvent.LikeEvent(groupId, groupId, true, 5))

        assertEquals(5, card.article.digNum)
        assertEquals(1, card.article.userDig)
    }

    @Test
    fun anActionForAnotherPostIsDropped() {
        val card = card()
        // Only GlobalActions is used here, so the returned context is not needed.
        detailOf(card)

        // The id 7000002 does not match the bound post, so buryNum keeps its default of 0.
        GlobalActions.dispatchToMatching(BuzzSectionAction(groupId + 1, ArticleCountAction(3)))
        assertEquals(0, card.article.buryNum)

        // The same action with the post's own id sets buryNum to 3.
        GlobalActions.dispatchToMatching(BuzzSectionAction(groupId, ArticleCountAction(3)))
        assertEquals(3, card.article.buryNum)
    }
}
