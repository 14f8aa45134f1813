package com.bytedance.i18n.android.feed.video.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction
import com.bytedance.i18n.videoframework.mediaview.MediaViewResult
import com.ss.android.application.article.video.bitrate.BitrateItem

/**
 * The video's play info was loaded: where it plays from (mediaInfo) and in which rendition
 * (videoModel); either may be missing.
 */
class VideoLoadEvent(val mediaInfo: MediaViewResult?, val videoModel: BitrateItem?) : HeloAction()
