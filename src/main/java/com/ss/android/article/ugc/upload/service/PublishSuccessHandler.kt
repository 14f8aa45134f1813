package com.ss.android.article.ugc.upload.service

import android.os.Bundle
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.article.ugc.PublishPayload
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.article.ugc.upload.UgcUploadListener

/**
 * Told by a publisher that posts straight to the server (a text post) once the post is published;
 * it tells the upload listeners, as a finished quick-send task does.
 */
interface PublishSuccessHandler {
    fun onPublishSuccess(
        payload: PublishPayload,
        ugcType: UgcType,
        itemId: Long,
        groupId: Long,
        description: String?,
        topicIds: List<Long>,
        channel: UploadDoneEvent.UploadDoneSendChannel,
        title: String,
        richSpans: List<TitleRichContent>,
        dataBinder: ((Bundle) -> Unit)?
    )

    /** A repost's success, under the names the repost publisher uses: it goes to forumIds. */
    fun publishRepost(
        publishParams: PublishPayload, ugcType: UgcType, itemId: Long, groupId: Long, parentGid: Long, forumIds: List<Long>?,
        channel: UploadDoneEvent.UploadDoneSendChannel, text: String, richSpanList: List<TitleRichContent>, dataBinder: ((Bundle) -> Unit)?
    ) = onPublishSuccess(publishParams, ugcType, itemId, groupId, null, forumIds.orEmpty(), channel, text, richSpanList, dataBinder)
}

@ServiceBinding(PublishSuccessHandler::class)
class DefaultPublishSuccessHandler : PublishSuccessHandler {
    override fun onPublishSuccess(
        payload: PublishPayload,
        ugcType: UgcType,
        itemId: Long,
        groupId: Long,
        description: String?,
        topicIds: List<Long>,
        channel: UploadDoneEvent.UploadDoneSendChannel,
        title: String,
        richSpans: List<TitleRichContent>,
        dataBinder: ((Bundle) -> Unit)?
    ) {
        ClassRegistry.getOrNull(UgcUploadListener::class.java, 178, 1)
            ?.onUploadDone(payload, ugcType, itemId, groupId, channel, dataBinder)
    }
}
