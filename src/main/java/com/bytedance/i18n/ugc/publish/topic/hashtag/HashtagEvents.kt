/*
 * Turns publish page state into analytics parameters. The two Map extensions flatten recommended
 * topics into comma-joined strings. putSmartParams and putSmartMediaParams write page flags and
 * media counts into a map supplied by the caller, changing it in place and returning that same
 * map.
 */
package com.bytedance.i18n.ugc.publish.topic.hashtag

import com.bytedance.i18n.sdk.core.utils.ext.toInt
import com.bytedance.i18n.ugc.smart.SmartEmptyMedia
import com.bytedance.i18n.ugc.smart.SmartImageItem
import com.bytedance.i18n.ugc.smart.SmartMediaItem
import com.bytedance.i18n.ugc.smart.SmartMultiMediaItem
import com.bytedance.i18n.ugc.smart.SmartVideoItem2

/**
 * Joins the map keys in iteration order; for example {1→"a", 2→"a"} gives "1,2".
 */
fun Map<Long, String>.toRecommendTopicIdEventString() = keys.distinct().joinToString(",")

/**
 * Values can repeat, so distinct drops duplicates in first-seen iteration order: {1→"a", 2→"a",
 * 3→"b"} gives "a,b".
 */
fun Map<Long, String>.toRecommendIdEventString() = values.distinct().joinToString(",")

fun putSmartParams(
    params: MutableMap<String, Any>,
    state: PageState
) = fillSmartParams(params, state)

fun putSmartMediaParams(
    params: MutableMap<String, Any>,
    state: SmartMediaItem
) = fillMediaParams(params, state)

private fun fillSmartParams(params: MutableMap<String, Any>, state: PageState): Map<String, Any> {
    params["publish_type"] = state.publishType
    params["trace_id"] = state.traceId
    params["click_by"] = state.clickBy
    params["page_name"] = state.pageName
    params["page_id"] = state.pageId
    // Boolean flags are stored through the imported toInt extension rather than as Boolean values.
    params["page_visible"] = state.pageVisible.toInt()
    params["has_title"] = state.hasTitle.toInt()
    params["has_media"] = state.hasMedia.toInt()
    params["enable_smart_topic"] = state.enableSmartTopic.toInt()
    return params
}

private fun fillMediaParams(params: MutableMap<String, Any>, state: SmartMediaItem): Map<String, Any> {
    // There is no else branch, so a media item of any other subtype leaves the map unchanged.
    when (state) {
        is SmartVideoItem2 -> {
            // A single video counts as one medium, and image_size is not written.
            params["media_size"] = 1
            params["video_size"] = 1
        }

        is SmartImageItem -> {
            params["media_size"] = state.images.size
            params["image_size"] = state.images.size
        }

        is SmartMultiMediaItem -> {
            // Counts every video item but takes images only from the first image item. For
            // example, two videos plus a first image item holding three images give media_size 5,
            // video_size 2 and image_size 3.
            val videoSize = state.mediaItems.filterIsInstance<SmartVideoItem2>().size
            val imageSize = state.mediaItems.filterIsInstance<SmartImageItem>().firstOrNull()?.images?.size ?: 0
            params["media_size"] = videoSize + imageSize
            params["video_size"] = videoSize
            params["image_size"] = imageSize
        }

        is SmartEmptyMedia -> {
            // Only media_size is written here; video_size and image_size are left out.
            params["media_size"] = 0
        }
    }
    return params
}
