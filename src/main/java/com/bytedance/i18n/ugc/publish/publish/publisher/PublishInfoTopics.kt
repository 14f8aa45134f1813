package com.bytedance.i18n.ugc.publish.publish.publisher

import com.ss.android.article.ugc.upload.publishinfo.UgcImagesPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcVideoPublishInfo

/** The topics that a post with media binds; other posts bind none here. */
internal val UgcPublishInfo.topicIds: List<Long>
    get() = when (this) {
        is UgcImagesPublishInfo -> topicIds.toList()
        is UgcVideoPublishInfo -> topicIds
        else -> emptyList()
    }
