/*
 * Turns a minimal JSON item of list style 66 into cards and checks that it yields exactly one
 * BuzzImageTextCardModel.
 */
package com.ss.android.buzz.card.imagetextcard.model

import com.bytedance.i18n.android.jigsaw.engine.transformer.parser.JigsawItemTransformer
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BuzzImageTextCardModelTransformerTest {

    @Test
    fun anImageTextPostBecomesTheCanvasCard() {
        val item = JsonParser.parseString("{\"group_id\":4,\"item_id\":4,\"list_style\":66}").asJsonObject

        val card = JigsawItemTransformer.transform(item, null, "log").single() as BuzzImageTextCardModel

        // The JSON group_id 4 is expected in the nested model's groupId.
        assertEquals(4L, card.imageTextCardModel?.groupId)
    }
}
