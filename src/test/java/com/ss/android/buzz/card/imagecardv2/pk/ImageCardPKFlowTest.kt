/*
 * Sends a PKValueAction through UpdaterProvider to an image card and checks that the vote lands on
 * the card's post.
 */
package com.ss.android.buzz.card.imagecardv2.pk

import com.bytedance.i18n.business.trends.feed.card.action.PKValueAction
import com.bytedance.i18n.sdk.core.section.dataflow.UpdaterProvider
import com.ss.android.buzz.Content
import com.ss.android.buzz.ModuleInfo
import com.ss.android.buzz.PKInfo
import com.ss.android.buzz.card.imagecardv2.model.BuzzImageCardModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImageCardPKFlowTest {

    @Test
    fun aVoteOnTheImageCardsPKReachesItsPost() {
        val card = BuzzImageCardModel(1L, 1L, "", 0, 0.0)
        // Gives the post a PKInfo through its module content; the test then expects article.pkInfo
        // to be non-null.
        card.article.moduleInfo = ModuleInfo(content = Content(pkInfo = PKInfo()))

        UpdaterProvider.update(card, PKValueAction(2))

        assertEquals(2, card.article.pkInfo!!.pkValue)
    }
}
