package com.ss.android.buzz.section.trends.pk

import com.bytedance.i18n.business.trends.feed.card.action.ExpandAction
import com.bytedance.i18n.sdk.core.section.dataflow.UpdaterProvider
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.card.textcardv2.model.BuzzTextCardModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An expand action on a text post's card unfolds it and rebuilds its sections; a fold action folds it again. */
@RunWith(RobolectricTestRunner::class)
class TextCardActionFlowTest {

    @Test
    fun anExpandActionUnfoldsAndRefreshesTheTextCard() {
        val card = BuzzTextCardModel(3L, 3L, "impr", 0, 0.0)
        card.bindData(ArticleModel().apply { title = "Before" })
        card.article.title = "After"

        UpdaterProvider.update(card, ExpandAction(true))
        assertTrue(card.card.expanded)
        assertEquals("After", card.contentModel.title)

        UpdaterProvider.update(card, ExpandAction(false))
        assertFalse(card.card.expanded)
    }
}
