package com.ss.android.article.ugc.upload

import android.os.Bundle
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.article.ugc.PublishPayload
import com.ss.android.article.ugc.UgcType

/**
 * Told when a post is uploaded and published; dataBinder fills the bundle that goes with it.
 */
interface UgcUploadListener {
    fun onUploadDone(
        publishBeanType: PublishPayload,
        type: UgcType,
        itemId: Long,
        groupId: Long,
        sendChannel: UploadDoneEvent.UploadDoneSendChannel,
        dataBinder: ((Bundle) -> Unit)?
    )
}
