package com.ss.android.buzz.util.extensions

import com.bytedance.i18n.videoframework.mediaview.MediaViewResult
import com.ss.android.application.article.video.bitrate.BitrateItem
import com.ss.android.buzz.BuzzVideo

/**
 * What the media viewer plays for the rendition picked: the video's cache key with the
 * rendition's url, as for a feed card (toMediaPlayInfo).
 */
fun BuzzVideo.toPlaySource(bitrateItem: BitrateItem, groupId: Long, playParams: Map<String, Any>?): MediaViewResult =
    toMediaPlayInfo(bitrateItem, null, false)
