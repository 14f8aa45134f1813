/*
 * Each subtype reports how many media it holds and of what kind. A multi-media item derives both
 * values from its children.
 */
package com.bytedance.i18n.ugc.smart

/**
 * The media a smart-topic request is built from: images, one video, several of these, or text only.
 * traceId ties the request to the publish page that made it.
 */
sealed class SmartMediaItem(
    val publishType: String,
    val traceId: String,
    val circleId: String?,
    val clickBy: String
) {
    /**
     * SmartMultiMediaItem sums this over its children, so each subtype counts only its own media.
     */
    abstract val mediaCount: Int

    abstract val mediaType: String
}

class SmartImageItem(
    val images: List<String>,
    publishType: String,
    traceId: String,
    circleId: String?,
    clickBy: String
) : SmartMediaItem(publishType, traceId, circleId, clickBy) {
    /**
     * One per entry in images; an empty list gives zero.
     */
    override val mediaCount: Int
        get() = images.size

    override val mediaType: String
        get() = "image"
}

class SmartVideoItem2(
    val key: String,
    publishType: String,
    traceId: String,
    circleId: String?,
    clickBy: String
) : SmartMediaItem(publishType, traceId, circleId, clickBy) {
    override val mediaCount: Int
        get() = 1

    override val mediaType: String
        get() = "video"
}

class SmartMultiMediaItem(
    val mediaItems: List<SmartMediaItem>,
    publishType: String,
    traceId: String,
    circleId: String?,
    clickBy: String,
    val text: String,
    val effectTextList: List<String>? = null,
    val effectNameList: List<String>? = null
) : SmartMediaItem(publishType, traceId, circleId, clickBy) {
    /**
     * Recurses into the children: two images plus one video give 2 + 1 = 3.
     */
    override val mediaCount: Int
        get() = mediaItems.sumOf { it.mediaCount }

    /**
     * Kind names, deduplicated in first-seen order: children image, video, image give
     * "image,video", and no children give an empty string.
     */
    override val mediaType: String
        get() = mediaItems.map { it.mediaType }.distinct().joinToString(",")
}

/**
 * Text-only request; key is the text.
 */
class SmartEmptyMedia(
    val key: String,
    publishType: String,
    traceId: String,
    circleId: String?,
    clickBy: String,
    val repostTitle: String? = null,
    val repostId: Long? = null
) : SmartMediaItem(publishType, traceId, circleId, clickBy) {
    /**
     * Zero, so a text-only child adds nothing to a parent's count.
     */
    override val mediaCount: Int
        get() = 0

    override val mediaType: String
        get() = "text"
}
