package com.bytedance.i18n.videoframework.mediaview

import com.ss.android.buzz.immersive.base.BaseVideoData

/**
 * What a media view plays: mediaId keys where its video was left and its play reports.
 */
interface MediaData : BaseVideoData {
    val mediaId: Long?
}
