package com.bytedance.i18n.business.topic.refactor.trends.emoji

import com.bytedance.i18n.business.topic.refactor.trends.model.TopicEmoji
import com.google.gson.annotations.SerializedName

/** The emojis a topic's panel offers, as /topic/emoji/panel returns them. */
class EmojiPanelResponse(
    @SerializedName("emojis")
    var emojis: List<TopicEmoji>? = null
)
