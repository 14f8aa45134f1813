package com.bytedance.i18n.videoframework.mediaview

/**
 * Where a video plays from: its key (a local path, a URL, or the cache key of playUrl) and, where
 * it has one, its network URL.
 */
class MediaViewResult(val key: String, val playUrl: String? = null) {
    /** The engine's model of the video, with the resolution to play it at, where it has one. */
    var videoModel: com.ss.ttvideoengine.model.VideoModel? = null

    var resolution: com.ss.ttvideoengine.Resolution? = null

    /** The URL that the player loads: the network URL, or else the key. */
    val url: String
        get() = if (playUrl.isNullOrEmpty()) key else playUrl
}
