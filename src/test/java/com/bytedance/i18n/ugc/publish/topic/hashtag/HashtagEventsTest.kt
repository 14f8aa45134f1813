/*
 * Unit-tests putSmartMediaParams, which writes the counts of a smart media item into an event
 * parameter map and returns the map. One test mixes videos and image items, and the other passes
 * text alone.
 */
package com.bytedance.i18n.ugc.publish.topic.hashtag

import com.bytedance.i18n.ugc.smart.SmartEmptyMedia
import com.bytedance.i18n.ugc.smart.SmartImageItem
import com.bytedance.i18n.ugc.smart.SmartMultiMediaItem
import com.bytedance.i18n.ugc.smart.SmartVideoItem2
import org.junit.Assert.assertEquals
import org.junit.Test

class HashtagEventsTest {
    private val source = "hashtag_section"

    @Test
    fun mixedMediaCountsEachVideoAndTheImagesOfTheFirstImageItem() {
        val images = SmartImageItem(listOf("a.jpg", "b.jpg", "c.jpg"), "post", "t1", null, source)
        val media = SmartMultiMediaItem(
            listOf(
                SmartVideoItem2("v1.mp4", "post", "t1", null, source),
                images,
                SmartVideoItem2("v2.mp4", "post", "t1", null, source),
                SmartImageItem(listOf("d.jpg"), "post", "t1", null, source)
            ),
            "post", "t1", null, source, "text"
        )

        // Expected counts: two videos plus the three pictures of the first image item give
        // media_size 5, and the later item holding d.jpg is not counted.
        val params = putSmartMediaParams(mutableMapOf(), media)

        assertEquals(5, params["media_size"])
        assertEquals(2, params["video_size"])
        assertEquals(3, params["image_size"])
    }

    @Test
    fun textOnlyMediaSetsOnlyTheMediaSize() {
        // Text alone yields media_size 0 and no video_size or image_size keys.
        val params = putSmartMediaParams(mutableMapOf(), SmartEmptyMedia("hello", "post", "t1", null, source))

        assertEquals(mapOf<String, Any>("media_size" to 0), params)
    }
}
