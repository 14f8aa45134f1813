/*
 * Checks how UpdaterProvider.update applies two article actions to a card model. Card is the
 * smallest concrete BaseArticleCardModel, with ids of 1.
 */
package com.ss.android.buzz.detailrefactor.action

import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.sdk.core.section.dataflow.UpdaterProvider
import com.ss.android.buzz.IrregularActionInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ArticleActionHandlerTest {
    private class Card : BaseArticleCardModel(1L, 1L, "", 0, 0.0)

    @Test
    fun aLikeUpdatesTheArticleOfTheCard() {
        val card = Card()
        /**
         * Starts the count at 2, so the asserted 3 and the userActed flag can only come from the
         * like action.
         */
        card.article.irregularAction = IrregularActionInfo(actionCount = 2L)

        /**
         * The asserts tie the action's arguments to fields: 5 becomes digNum, true gives userDig
         * 1, and 3 becomes the irregular action count.
         */
        UpdaterProvider.update(card, ArticleLikeAction(true, 5, false, 0, 3))

        assertEquals(5, card.article.digNum)
        assertEquals(1, card.article.userDig)
        assertEquals(3L, card.article.irregularAction!!.actionCount)
        assertEquals(true, card.article.irregularAction!!.userActed)
    }

    @Test
    fun aRichTitleReplacesOnlyAnExistingOne() {
        val card = Card()
        // With richTitle still empty, the action leaves it empty; only a title that is already set
        // is replaced.
        UpdaterProvider.update(card, ArticleConditionalAction("new"))
        assertEquals("", card.article.richTitle)

        card.article.richTitle = "old"
        UpdaterProvider.update(card, ArticleConditionalAction("new"))
        assertEquals("new", card.article.richTitle)
    }
}
