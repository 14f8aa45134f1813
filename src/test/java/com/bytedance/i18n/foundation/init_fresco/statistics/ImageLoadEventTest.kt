/*
 * Checks that ImageLoadEvent flattens one image load's JSON into flat report params. Nested timing
 * values, monitor durations and header entries become top-level keys. When timing and monitor data
 * are missing, fixed marker values stand in their place.
 */
package com.bytedance.i18n.foundation.init_fresco.statistics

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImageLoadEventTest {
    @Test
    fun aLoadReportsItsTimingsMonitorDurationsAndHeaderKeysWithoutDots() {
        // The request log goes in as a JSON string, not an object, so the event must parse it
        // before it can reach timing.detailed_duration.dns.
        val requestLog = JSONObject().put("timing", JSONObject().put("detailed_duration", JSONObject().put("dns", 12)))
        // The x-imagex-extra header is itself a serialized JSON object nested inside the headers
        // object.
        val load = JSONObject()
            .put("uri", "https://img.example/a.webp")
            .put("net_timing_detail", JSONObject().put("timing_wait", 30).put("request_log", requestLog.toString()))
            .put("image_monitor_data", JSONObject().put("decode", JSONObject().put("producer_start", 100).put("producer_end", 160)))
            .put("headers", JSONObject().put("x-imagex-extra", JSONObject().put("cache.hit", "1").toString()))

        val params = ImageLoadEvent(load).toJson()

        assertEquals("https://img.example/a.webp", params.getString("uri"))
        assertEquals(30L, params.getLong("timing_wait"))
        assertEquals(12, params.getInt("dns"))
        // The expected value is producer_end minus producer_start of the decode stage: 160 - 100 =
        // 60.
        assertEquals(60L, params.getLong("decodeDuration"))
        assertEquals(0, params.getInt("image_status"))
        // The header key "cache.hit" is expected back with its dot removed.
        assertEquals("1", params.getString("cachehit"))
    }

    @Test
    fun missingTimingAndMonitorDataAreMarked() {
        // An empty load has no timing detail and no monitor data.
        val params = ImageLoadEvent(JSONObject()).toJson()

        // The test pins these exact markers: -101 for a missing timing and -20 for the image
        // status without monitor data, against 0 above where monitor data is present.
        assertEquals(-101L, params.getLong("timing_wait"))
        assertEquals(-20, params.getInt("image_status"))
    }
}
