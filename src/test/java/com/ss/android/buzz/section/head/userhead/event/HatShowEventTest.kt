/*
 * Builds a hat show event from a helper holding a group id and a page position, then reads its
 * JSON. Header content and type come from the constructor, while group_id is copied over from the
 * helper.
 */
package com.ss.android.buzz.section.head.userhead.event

import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HatShowEventTest {
    @Test
    fun theHatEventCarriesTheHeaderAndTheCardsTrackingParams() {
        val helper = EventParamHelper(null, "card")
        helper.put("group_id", "42")
        helper.put("header_super_topic_position", "detail")

        // toHeaderContent(1) gives follow, as asserted below, and the 2 is what comes back as
        // header_type.
        val event = HatShowEvent(helper, HatShowEvent.toHeaderContent(1), 1, 2, "7", null)
        val json = event.toJson()

        assertEquals("header_show", event.getEventName())
        assertEquals("follow", json.getString("header_content"))
        assertEquals(2, json.getInt("header_type"))
        assertEquals("42", json.getString("group_id"))
        // The page the hat shows on, which the page puts in the helper, is reported as position.
        assertEquals("detail", json.getString("position"))
        assertEquals("", HatShowEvent.toHeaderContent(9))
    }
}
