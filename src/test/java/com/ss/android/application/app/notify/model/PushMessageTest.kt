/*
 * Checks parseFromJsonString on a payload. Top-level fields are read directly, push_view and
 * log_extra come from the open_url query, and extra_str is parsed as nested JSON. safeCopy must
 * then give a copy whose auto-hide flag changes independently of the original's.
 */
package com.ss.android.application.app.notify.model

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A push is read from its payload, and a copy of it keeps its own extras. */
@RunWith(RobolectricTestRunner::class)
class PushMessageTest {
    @Test
    fun payloadIsReadAndCopiesKeepTheirOwnExtras() {
        // extra_str carries this object as a string, not as a nested object, so the parser must
        // decode it a second time.
        val extra = JSONObject().put("large_image_url", "https://example.com/p.jpg").put("lightup", 1.5)
        val payload = JSONObject()
            .put("title", "Hello")
            .put("open_url", "app://detail?push_view=interaction&log_extra=abc")
            .put("extra_str", extra.toString())
        val message = PushMessage()
        message.parseFromJsonString(payload.toString())

        assertEquals("Hello", message.title)
        assertEquals("interaction", message.pushViewType)
        assertEquals("abc", message.logExtra)
        assertEquals("https://example.com/p.jpg", message.largeImageUrl)
        // The 1.5 given for lightup comes back as 1500, scaled by 1000.
        assertEquals(1500, message.lightUpScreenDuration)
        assertTrue(message.hasImageUrl())

        message.setAutoHideWhenShow(true)
        val copy = message.safeCopy()!!
        copy.setAutoHideWhenShow(false)
        assertTrue(message.isAutoHideWhenShow)
        assertFalse(copy.isAutoHideWhenShow)
    }
}
