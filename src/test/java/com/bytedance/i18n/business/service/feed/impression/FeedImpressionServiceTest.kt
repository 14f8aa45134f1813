/*
 * Sends one impression batch of three items through the sender taken from the class registry, then
 * has the two event helpers fill a fresh JSON object and checks the id lists they write.
 */
package com.bytedance.i18n.business.service.feed.impression

import com.bytedance.i18n.android.impression.service.AndroidServiceKey
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.article.ugc.event.putGroupIdList
import com.ss.android.article.ugc.event.putImprIdList
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The publish events carry the feed cards that the pages' impressions sent last. */
@RunWith(RobolectricTestRunner::class)
class FeedImpressionServiceTest {
    /**
     * Every item shares the same imp_item_id, so only the extra objects tell the three apart.
     */
    private fun item(extra: JSONObject) = JSONObject().put("imp_item_id", "x").put("extra", extra)

    @Test
    fun publishEventsListTheFeedCardsOfTheLastImpressions() {
        // The middle item has no group_id or impr_id, so the expected lists skip it: imprA,imprB
        // and 11,12 rather than three entries.
        val items = JSONArray()
            .put(item(JSONObject().put("group_id", 11L).put("impr_id", "imprA")))
            .put(item(JSONObject().put("word", "search suggestion")))
            .put(item(JSONObject().put("group_id", 12L).put("impr_id", "imprB")))
        ClassRegistry.require(AndroidServiceKey::class.java).impressionSender()
            .send(null, JSONArray().put(JSONObject().put("impressions", items)), null)

        val event = JSONObject()
        putImprIdList(event)
        putGroupIdList(event)
        // The checks use endsWith, so entries written ahead of these two do not fail them.
        assertTrue(event.getString("impr_id_list").endsWith("imprA,imprB"))
        assertTrue(event.getString("group_id_list").endsWith("11,12"))
    }
}
