/*
 * Reacts to a finished UGC upload in two steps: it always hands the payload to the PublishManager
 * resolved from ClassRegistry, and for picture-text and vote posts it also posts an
 * UploadDoneEvent on the default EventBus. The optional dataBinder fills a separate Bundle for
 * each step, so it can run twice per call.
 */
package com.ss.android.buzz.feed.publish

import android.os.Bundle
import com.bytedance.i18n.PublishArguments
import com.bytedance.i18n.PublishManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.article.ugc.PublishPayload
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.upload.UgcUploadListener
import org.greenrobot.eventbus.EventBus

@ServiceBinding(UgcUploadListener::class)
class UgcUploadDoneNotifier : UgcUploadListener {

    override fun onUploadDone(
        publishBeanType: PublishPayload,
        type: UgcType,
        itemId: Long,
        groupId: Long,
        sendChannel: UploadDoneEvent.UploadDoneSendChannel,
        dataBinder: ((Bundle) -> Unit)?
    ) {
        val publishManager = ClassRegistry.require(PublishManager::class.java, 375, 2)

        // A null dataBinder falls back to a no-op lambda, so publish always gets a new Bundle that
        // may be empty.
        publishManager.publish(
            args = PublishArguments(
                payload = publishBeanType,
                sendChannel = sendChannel,
                extraBundle = Bundle().apply(dataBinder ?: {})
            )
        )

        // Other UGC types are published but raise no UploadDoneEvent.
        if (type == UgcType.WORD_WITH_PIC || type == UgcType.VOTE) {
            EventBus.getDefault().post(
                UploadDoneEvent(
                    enabled = true,
                    from = "post",
                    ugcType = type,
                    extras = Bundle().apply {
                        dataBinder?.invoke(this)
                        // These puts run after dataBinder, so group_id and item_id overwrite any
                        // keys of the same name that it set.
                        putLong("group_id", groupId)
                        putLong("item_id", itemId)
                    },
                    channel = sendChannel
                )
            )
        }
    }
}
