package com.bytedance.i18n.ugc.feed.impl.uploadcard

import com.bytedance.common.utility.NetworkClient
import com.bytedance.i18n.android.feed.card.CardTransformStats
import com.bytedance.i18n.android.jigsaw.engine.transformer.parser.JigsawItemTransformer
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.google.gson.JsonParser
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.buzz.eventbus.LocalDataType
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
     * Loads the posted article (the "data" of GET /api/article/info/) as the cards of the feed of its
     * channel, whose category the items carry; null when the request fails or gives no post.
     */
    fun loadArticleAsync(
        groupId: Long,
        itemId: Long,
        filePaths: List<String>,
        sendChannel: UploadDoneEvent.UploadDoneSendChannel?
    ): Deferred<PostInfoEvent?> = GlobalScope.async(ThreadPools.backgroundDispatcher()) {
        runCatching {
            JsonParser.parseString(NetworkClient.getDefault().get("/api/article/info/?group_id=$groupId&item_id=$itemId"))
                .asJsonObject.get("data")?.takeIf { it.isJsonObject }
        }.getOrNull()?.let { data ->
            val cards = JigsawItemTransformer.transform(data, CardTransformStats(), "from ugc")
            PostInfoEvent(cards.map { PostInfoEvent.PostItem(it, listOfNotNull(resolve(sendChannel))) }, LocalDataType.UGC)
        }
    }

    fun loadArticle(
        groupId: Long,
        itemId: Long,
        filePaths: List<String>,
        sendChannel: UploadDoneEvent.UploadDoneSendChannel?
    ): Deferred<PostInfoEvent?> = loadArticleAsync(groupId, itemId, filePaths, sendChannel)
}
