/*
 * Checks that a VoteResultEvent built from an EventParamHelper copies vote_position into its
 * position field and passes poi_id and is_self_homepage through as they are.
 */
package com.ss.android.buzz.section.mediacover.vote

import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VoteResultEventTest {
    @Test
    fun aVoteResultCarriesThePagesPositionTopicAndLocation() {
        val helper = EventParamHelper(null, "vote")
            .put("vote_position", "trends_card")
            .put("poi_id", "poi_1")
            .put("is_self_homepage", 1)

        val params = VoteResultEvent(helper).toJson()

        assertEquals("trends_card", params.getString("position"))
        // The helper holds no topic or vote, so the event fills topic_id with the string "0" and
        // vote_id with the long 0; both are read with the type the event stores.
        assertEquals("0", params.getString("topic_id"))
        assertEquals("poi_1", params.getString("poi_id"))
        assertEquals(1, params.getInt("is_self_homepage"))
        assertEquals(0L, params.getLong("vote_id"))
    }
}
