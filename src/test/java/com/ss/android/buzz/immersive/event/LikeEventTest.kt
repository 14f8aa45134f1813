/*
 * Checks which page parameters the like and cancel-like events copy from their event helper into
 * their JSON, and which tag name each event reports.
 */
package com.ss.android.buzz.immersive.event

import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LikeEventTest {
    /**
     * Builds a new helper on each call, holding the page's post, category, topic, like source,
     * search and card params.
     */
    private fun pageHelper() = EventParamHelper(null, "immersive").apply {
        put("group_id", 42L)
        put("category_name", "popular")
        put("super_topic_id", 7L)
        put("like_by", "double_click")
        put("search_id", 99L)
        put("card_id", "hot_list")
    }

    @Test
    fun aLikeCarriesThePostAndPageItWasMadeOnAndLeavesOutWhatThePageLacks() {
        // The JSON comes from one event, and the tag name comes from a second event built on a
        // fresh helper.
        val params = LikeEvent(pageHelper()).toJson()

        assertEquals("rt_like", LikeEvent(pageHelper()).getTagName())
        assertEquals(42L, params.getLong("group_id"))
        assertEquals("popular", params.getString("category_name"))
        assertEquals(7L, params.getLong("super_topic_id"))
        assertEquals("double_click", params.getString("like_by"))
        assertEquals(99L, params.getLong("search_id"))
        assertEquals("hot_list", params.getString("card_id"))
        // Absent ids and flags are sentinels, which are not sent.
        assertFalse(params.has("rec_impr_id"))
        assertFalse(params.has("is_login"))
    }

    @Test
    fun aCancelledLikeCarriesThePostButNotTheCard() {
        val params = CancelLikeEvent(pageHelper()).toJson()

        assertEquals("rt_cancel_like", CancelLikeEvent(pageHelper()).getTagName())
        assertEquals(42L, params.getLong("group_id"))
        assertEquals(7L, params.getLong("super_topic_id"))
        assertEquals("double_click", params.getString("like_by"))
        // The cancel keeps the post, topic and like source, but leaves out card_id even though the
        // helper holds hot_list.
        assertFalse(params.has("card_id"))
    }
}
