/*
 * Tests how an Article fills its fields from a feed JSON object. One test feeds a full object and
 * reads back the counts, the impression id, the large image and the derived keys. The other feeds
 * an empty object and checks the cover URL fallback.
 */
package com.ss.android.application.article.article

import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** An article is read from its feed JSON: counts, ids and its cover image. */
@RunWith(RobolectricTestRunner::class)
class ArticleTest {
    @Test
    fun extractFieldsReadsCountsAndCoverImage() {
        val json = JSONObject()
            .put("digg_count", 12)
            .put("user_digg", 1)
            .put("impr_id", "impr-7")
            .put("large_image", JSONObject()
                .put("uri", "img/1")
                .put("url_list", JSONArray().put(JSONObject().put("url", "https://example.com/1.jpg")))
                .put("width", 640)
                .put("height", 360))
        // The first argument, 7, is what itemKey is built from below.
        val article = Article(7L, 0L, 0)

        article.extractFields(RuntimeEnvironment.getApplication(), json)

        assertEquals(12, article.mDiggCount)
        // user_digg arrives as the number 1 and is read as true.
        assertTrue(article.mUserDigg)
        assertEquals("impr-7", article.mImprId)
        assertEquals(360, article.mLargeImage.mHeight)
        // The cover URL is taken from the single url_list entry of large_image.
        assertEquals("https://example.com/1.jpg", article.coverImageUrl)
        // The key is "g_" followed by the id 7 passed to the constructor.
        assertEquals("g_7", article.itemKey)
    }

    @Test
    fun coverImageFallsBackWhenThereIsNone() {
        val article = Article(7L, 0L, 0)
        article.extractFields(RuntimeEnvironment.getApplication(), JSONObject())
        // With no image in the JSON, the cover URL is this fixed marker string, not null or empty.
        assertEquals("NO_IMAGE_URL", article.coverImageUrl)
    }
}
