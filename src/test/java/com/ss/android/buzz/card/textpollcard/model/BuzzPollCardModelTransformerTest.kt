/*
 * Checks that JSON stream items of list style 64 and of list style 100 each transform into a
 * BuzzPollCardModel that keeps that style and the item's group id.
 */
package com.ss.android.buzz.card.textpollcard.model

import com.bytedance.i18n.android.jigsaw.engine.transformer.parser.JigsawItemTransformer
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A poll post of the stream becomes the feed's poll card, which keeps its style for the binder. */
@RunWith(RobolectricTestRunner::class)
class BuzzPollCardModelTransformerTest {

    private fun card(listStyle: Int): BuzzPollCardModel {
        // Only group_id, item_id and list_style are given, and the transform builds the card from
        // these alone; group_id 3 shows up as article.groupId 3L.
        val item = JsonParser.parseString("{\"group_id\":3,\"item_id\":3,\"list_style\":$listStyle}").asJsonObject
        return JigsawItemTransformer.transform(item, null, "log").single() as BuzzPollCardModel
    }

    @Test
    fun textAndImagePollsBecomePollCardsOfTheirStyle() {
        assertEquals(64, card(64).listStyle)
        val imagePoll = card(100)
        assertEquals(100, imagePoll.listStyle)
        assertEquals(3L, imagePoll.article.groupId)
    }
}
