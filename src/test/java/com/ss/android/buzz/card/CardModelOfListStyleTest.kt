/*
 * Runs buildAbsCardModel on hand-built ArticleModels and checks which card class comes back and
 * which groupId ends up in each nested model.
 */
package com.ss.android.buzz.card

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.card.imagetextcard.model.BuzzImageTextCardModel
import com.ss.android.buzz.card.section2.dynamicsticker.model.BuzzDynamicStickerCardModel
import com.ss.android.buzz.util.extensions.buildAbsCardModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An article becomes the card model of its list style, with the media that card shows. */
@RunWith(RobolectricTestRunner::class)
class CardModelOfListStyleTest {
    @Test
    fun buildsTheCardOfEachListStyle() {
        // The `as` cast fails the test with a ClassCastException if another card class comes back.
        val canvas = ArticleModel().apply { groupId = 5L; listStyle = JigsawCellModel.LIST_STYLE_PURE_IMAGE_TEXT }
            .buildAbsCardModel() as BuzzImageTextCardModel
        assertEquals(5L, canvas.imageTextCardModel?.groupId)

        // The sticker card splits the post: the repost model takes the reposted article's groupId
        // 8, and the media model takes the outer post's 6.
        val sticker = ArticleModel().apply { groupId = 6L; listStyle = JigsawCellModel.LIST_STYLE_CARD_DYNAMIC_STICKER; repostArticle = ArticleModel().apply { groupId = 8L } }
            .buildAbsCardModel() as BuzzDynamicStickerCardModel
        assertEquals(8L, sticker.dynamicStickerRepostCardModel?.groupId)
        assertEquals(6L, sticker.dynamicStickerMediaModel.groupId)

        // A listStyle that no branch knows, 12345, gives null rather than a card.
        assertNull(ArticleModel().apply { listStyle = 12345 }.buildAbsCardModel())
    }
}
