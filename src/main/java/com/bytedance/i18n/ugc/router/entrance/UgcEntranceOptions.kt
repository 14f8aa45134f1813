package com.bytedance.i18n.ugc.router.entrance

import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.article.ugc.bean.UgcArticleInfo

/** Where a new post goes once it is sent, and the article it refers to. */
class UgcEntranceOptions {
    var sendChannel: UploadDoneEvent.UploadDoneSendChannel? = null
        private set
    var articleInfo: UgcArticleInfo? = null
        private set

    fun setSendChannel(channel: UploadDoneEvent.UploadDoneSendChannel) {
        sendChannel = channel
    }

    fun setArticleInfo(info: UgcArticleInfo) {
        articleInfo = info
    }
}
