/*
 * Parses articles with ArticleModel.fromJson and checks values it derives beyond the raw JSON:
 * subscription state, numeric video types for the article and its repost, tip text and the list
 * style default. It also covers the error thrown for a bad payload, a failed rich-span preload,
 * and a Hat read back from a Parcel.
 */
package com.ss.android.buzz

import android.os.Parcel
import com.google.gson.JsonParser
import com.ss.android.buzz.richspan.RichSpanParams
import com.ss.android.buzz.richspan.RichSpanPosition
import java.util.concurrent.CompletableFuture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ArticleModelTest {
    /**
     * Turns the text into a Gson JsonObject first, since fromJson takes the parsed tree.
     */
    private fun parse(json: String) = ArticleModel.fromJson(JsonParser.parseString(json).asJsonObject)

    @Test
    fun fromJsonSyncsFollowStateAndVideoTypes() {
        // user_subscription 1 marks the source subscribed, and the video types "youtube" and "gif"
        // come out as 1 and 4.
        val article = parse("""{"group_id":7,"user_subscription":1,"subscription":{"source_id":3},
            "video":{"type":"youtube"},"root_item":{"video":{"type":"gif"}},
            "article_tips":{"tips_type":3,"message":"warn"}}""")

        assertEquals(7L, article.groupId)
        assertTrue(article.subscribeItem!!.isSubscribed)
        assertEquals(1, article.video!!.typeInt)
        assertEquals(4, article.repostArticle!!.video!!.typeInt)
        assertEquals("warn", article.articleTipText)
        // No list_style is given, so it stays at -1.
        assertEquals(-1, article.listStyle)
    }

    @Test
    fun malformedJsonFailsWithThePayload() {
        // A string where a number is expected makes parsing throw, with the raw JSON as the
        // message.
        val error = runCatching { parse("""{"group_id":"x"}""") }.exceptionOrNull()
        assertEquals("""{"group_id":"x"}""", error!!.message)
    }

    @Test
    fun aFailedPreloadGivesNoRichSpan() {
        val article = parse("{}")
        // The CONTENT preload future fails, so findRichSpan has to treat the failure as no span
        // instead of throwing.
        val failed = CompletableFuture<RichSpanParams>().apply { completeExceptionally(IllegalStateException()) }
        article.richSpanPreloadFutureModels[RichSpanPosition.CONTENT] = failed

        assertNull(article.findRichSpan(RichSpanPosition.CONTENT))
        assertNull(article.preferredRichSpan)
    }

    @Test
    fun hatKeepsItsRichSpansThroughAParcel() {
        val item = RichSpan.RichSpanItem().apply { start = 2; length = 4; type = RichSpan.RichSpanItem.TYPE_TOPIC; forumId = 9L }
        val parcel = Parcel.obtain()
        // start 2 plus length 4 gives end 6, and the topic item's forumId 9 is what id reads back.
        Hat(hatType = 4, title = "t", richContents = RichSpan(listOf(item)), link = "l").writeToParcel(parcel, 0)
        // Rewinds the parcel so reading starts at the written data.
        parcel.setDataPosition(0)

        val hat = Hat.CREATOR.createFromParcel(parcel)
        assertEquals(listOf(9L), hat.richContents!!.items.map { it.id })
        assertEquals(6, hat.richContents!!.items[0].end)
        assertEquals("l", hat.link)
        // hatType 4 counts as the long-time or UGC style.
        assertTrue(hat.isLongTimeOrUgcStyle())
    }
}
