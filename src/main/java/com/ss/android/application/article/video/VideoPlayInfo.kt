package com.ss.android.application.article.video

import com.ss.android.application.article.video.bitrate.BitrateItem

/**
 * Only bitRate and url may be null. preloadStatus is a string, while preloadSize is a Long.
 */
data class VideoPlayInfo(
        //选中的档位
        val bitRate : BitrateItem?,
        // 播放地址
        val url: String?,
        //网络延时
        val networkSpeed: Long,
        //码率从选择到播放的耗时
        val durationFromBitrateSelectToPlay: Long,
        //码率选择的方法
        val bitrateSelectType: Int,
        //视频预加载的情况
        val preloadStatus: String,
        //加载的size
        val preloadSize: Long) {
    /** The names that the play tracker reads the rendition, its url and the selection time by. */
    val urlInfo get() = bitRate
    val videoUrl get() = url
    val durationFromSelectionToPlay get() = durationFromBitrateSelectToPlay
}
