package com.ss.android.article.ugc.upload.queue

import android.os.Bundle
import com.bytedance.i18n.PublishArguments
import com.bytedance.i18n.PublishManager
import com.bytedance.i18n.QuickPublishCallBack
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.article.ugc.PublishPayload
import com.ss.android.article.ugc.UgcType
import com.ss.android.buzz.BuzzGroupPermission
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The posts whose files are uploading: once such a post is published, its postProcessor adds what
 * the post knows (its topics, its trace) to the bundle that the publish success carries.
 */
interface UploadQueue {
    fun enqueue(
        payload: PublishPayload,
        ugcType: UgcType,
        description: String?,
        readPermission: Int?,
        videoCover: String?,
        permissions: BuzzGroupPermission?,
        sendChannel: UploadDoneEvent.UploadDoneSendChannel,
        localArticleId: String,
        bindTopicIds: List<Long>?,
        postProcessor: ((Bundle) -> Unit)?
    )
}

@ServiceBinding(UploadQueue::class)
class DefaultUploadQueue : UploadQueue {
    override fun enqueue(
        payload: PublishPayload,
        ugcType: UgcType,
        description: String?,
        readPermission: Int?,
        videoCover: String?,
        permissions: BuzzGroupPermission?,
        sendChannel: UploadDoneEvent.UploadDoneSendChannel,
        localArticleId: String,
        bindTopicIds: List<Long>?,
        postProcessor: ((Bundle) -> Unit)?
    ) {
        // The first success of this type on this channel is this post's: it is processed once.
        val done = AtomicBoolean()
        ClassRegistry.require(PublishManager::class.java, 375, 2).addCallback(object : QuickPublishCallBack {
            override fun onPublishSuccess(publishSuccessBean: PublishArguments) {
                if (publishSuccessBean.payload.ugcType == ugcType && publishSuccessBean.sendChannel == sendChannel && done.compareAndSet(false, true)) {
                    postProcessor?.invoke(publishSuccessBean.extraBundle)
                    ClassRegistry.require(PublishManager::class.java, 375, 2).removeCallback(this)
                }
            }
        }, null)
    }
}
