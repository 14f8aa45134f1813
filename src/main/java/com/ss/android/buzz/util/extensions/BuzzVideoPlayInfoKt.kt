package com.ss.android.buzz.util.extensions

import com.bytedance.i18n.videoframework.mediaview.MediaViewResult
import com.ss.android.application.article.video.bitrate.BitrateItem
import com.ss.android.buzz.BuzzVideo
import com.ss.ttvideoengine.model.VideoModel

/**
 * What the player is given for the rendition picked: the video's cache key with the rendition's
 * url, and the video's engine model where it has one. The article's log info and whether the url
 * was refreshed are the caller's, for its own report.
 */
fun BuzzVideo.toMediaPlayInfo(bitrateItem: BitrateItem, logPb: String?, isRefreshed: Boolean): MediaViewResult =
    MediaViewResult(getUniqueKey(), bitrateItem.url).apply {
        videoModel = this@toMediaPlayInfo.videoModel as? VideoModel
    }
