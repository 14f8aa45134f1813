package com.bytedance.i18n.ugc.feed.impl.uploadcard

import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.buzz.eventbus.PostInfoEvent
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/**
 * Where an upload card goes: the feed category of the channel that its post was sent from, and the
 * loading of the posted article that takes the card's place.
 */
object UploadCategoryResolver {
    /** The category of the feed that shows cards sent from this channel; all topic pages share "392". */
    fun resolve(sendChannel: UploadDoneEvent.UploadDoneSendChannel?): String? = when (sendChannel) {
        UploadDoneEvent.UploadDoneSendChannel.TOPIC_DETAIL_ALL -> UploadDoneEvent.UploadDoneSendChannel.TOPIC_DETAIL.channelName
        else -> sendChannel?.channelName
    }

    /**
     * Loads the posted article for the feed of its channel. The program has no request for one
     * article's card, so the result is null: the card leaves and the feed's next load shows the
     * post.
     */
    fun loadArticleAsync(
        groupId: Long,
        itemId: Long,
        filePaths: List<String>,
        sendChannel: UploadDoneEvent.UploadDoneSendChannel?
    ): Deferred<PostInfoEvent?> = GlobalScope.async(ThreadPools.backgroundDispatcher()) { null }

    fun loadArticle(
        groupId: Long,
        itemId: Long,
        filePaths: List<String>,
        sendChannel: UploadDoneEvent.UploadDoneSendChannel?
    ): Deferred<PostInfoEvent?> = loadArticleAsync(groupId, itemId, filePaths, sendChannel)
}
