package com.ss.android.dynamic.chatroom.model

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.PureVideo

/**
 * One message of a chat room or of a match's live room. type tells which payload it carries: 1
 * text, 2 images, 3 a commentary line, 4 a video, 5 a card, 7 a link.
 */
class ChatMessage(
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("message_id")
    val messageId: String? = null,
    @SerializedName("conversation_id")
    val conversationId: String? = null,
    @SerializedName("create_time")
    val createTime: Long? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("images")
    val images: List<BzImage>? = null,
    @SerializedName("origin_images")
    val originImages: List<BzImage>? = null,
    @SerializedName("extra_images")
    val extraImages: List<BzImage>? = null,
    @SerializedName("video")
    val video: PureVideo? = null,
    @SerializedName("card")
    val card: ChatCard? = null,
    @SerializedName("link")
    val link: ChatLink? = null,
    @SerializedName("sender")
    val sender: ChatHeader? = null,
    @SerializedName("talk_info")
    val talkInfo: TalkInfo? = null
) {
    val id: String? get() = messageId

    val liveId: String? get() = conversationId

    val timestamp: Long? get() = createTime

    val thumbnails: List<BzImage>? get() = extraImages

    val extra: ChatHeader? get() = sender

    val tag: TalkInfo? get() = talkInfo

    /**
     * A commentary line of a match and the minute it stands at.
     */
    class TalkInfo(
        @SerializedName("text")
        val text: String? = null,
        @SerializedName("score")
        val score: Score? = null
    )

    class Score(
        @SerializedName("minute")
        val minute: Int? = null,
        @SerializedName("addition")
        val addition: Int? = null
    )

    companion object {
        private val SUPPORTED_TYPES = setOf(1, 2, 4, 5, 7)

        /** The types that the chat room shows. */
        fun isSupportedType(type: Int): Boolean = type in SUPPORTED_TYPES
    }
}
