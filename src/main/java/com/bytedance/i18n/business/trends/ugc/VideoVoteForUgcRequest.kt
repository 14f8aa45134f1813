/*
 * Carries the topic, module, poster images, titles and click source used to open a video-vote
 * publish page; pkValue defaults to 99 when omitted.
 */
package com.bytedance.i18n.business.trends.ugc

import com.ss.android.buzz.BzImage

data class VideoVoteForUgcRequest(

    @JvmField val topicId: Long,
    @JvmField val topicName: String,
    @JvmField val moduleId: Long,
    @JvmField val moduleType: Int,

    @JvmField val posterFeedCardImage: BzImage,
    @JvmField val posterUgcPreview: BzImage,
    @JvmField val posterUgcAppendTitle: String,
    @JvmField val posterUgcPreviewTitle: String,

    @JvmField val clickBy: String,

    @JvmField val pkValue: Int = 99
)
