package com.ss.android.buzz.video

import android.graphics.drawable.Drawable
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel

/**
 * What a card's video layer is laid out with: the item, the video's own size, the size that it is
 * shown at, the card's default size, what shows behind it, and where it plays.
 */
class VideoLayerConfig(
    val model: VideoCoverModel,
    val videoSize: Pair<Int, Int>,
    val viewSize: Pair<Int, Int>,
    val defaultSize: Pair<Int, Int>,
    val background: Drawable?,
    val extra: Map<String, Any?>,
    val isFullScreen: Boolean,
    val isImmersive: Boolean,
    val isFeed: Boolean
)

object VideoLayerFactory {
    /** The item's values that the layer hands to its parts. */
    fun getLayerExtra(model: VideoCoverModel): Map<String, Any?> =
        mapOf("group_id" to model.groupId, "video_id" to model.article?.video?.id)

    /** The layer config of a card's item; null for an item without its article. */
    fun createLayerConfig(
        model: VideoCoverModel,
        videoSize: Pair<Int, Int>,
        viewSize: Pair<Int, Int>,
        defaultSize: Pair<Int, Int>,
        extra: Map<String, Any?>,
        isFullScreen: Boolean,
        isImmersive: Boolean,
        isFeed: Boolean
    ): VideoLayerConfig? = model.article?.let {
        VideoLayerConfig(model, videoSize, viewSize, defaultSize, null, extra, isFullScreen, isImmersive, isFeed)
    }
}

/** The layer config of an item in a full-screen stream, with what shows behind the video. */
fun VideoCoverModel.create(
    videoSize: Pair<Int, Int>,
    viewSize: Pair<Int, Int>,
    defaultSize: Pair<Int, Int>,
    background: Drawable,
    isImmersive: Boolean
): VideoLayerConfig? = article?.let {
    VideoLayerConfig(this, videoSize, viewSize, defaultSize, background, VideoLayerFactory.getLayerExtra(this), false, isImmersive, false)
}
