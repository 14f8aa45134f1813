package com.bytedance.i18n.business.topic.refactor.trends.model

import com.bytedance.i18n.business.topic.refactor.trends.utils.TopicEmojiUtils
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzTopic

/**
 * A trending topic: a topic with the emojis that readers answer it with, the background of its
 * page and, for an opinion topic, the header that leads to the opinion page.
 */
open class TrendsTopic : BuzzTopic() {
    @SerializedName("emoji_show_info")
    var emojiShowInfo: List<TopicEmoji>? = null

    @SerializedName("new_background")
    var newBackground: TrendsTopicBackground? = null

    @SerializedName("opinion_topic_info")
    var opinionTopicInfo: OpinionTopicInfo? = null

    @SerializedName("guide_info")
    var guideInfo: com.ss.android.buzz.TopicGuideInfo? = null

    /** The background that the immersive title bar blurs. */
    @SerializedName("immersive_layout_style_bkg_url")
    var immersiveLayoutStyleBkgUrl: String? = null

    /** Puts the chosen emoji in place of its entry among the shown emojis, in memory only. */
    fun updateEmojiShowInfoByMemory(emoji: TopicEmoji) {
        emojiShowInfo = TopicEmojiUtils.updateEmojiInList(emojiShowInfo, emoji)
    }
}

/** The background image of a trending topic's page. */
class TrendsTopicBackground(
    @SerializedName("url")
    val url: String? = null
) {
    fun imageUrl(): String? = url
}

/** One emoji that readers can answer a trending topic with, and how often it was chosen. */
class TopicEmoji(
    @SerializedName("emoji_id")
    val emojiId: Int? = null,
    @SerializedName("icon_url")
    val iconUrl: String? = null,
    @SerializedName("special_icon_url")
    val specialIconUrl: String? = null,
    @SerializedName("count")
    var count: Long = 0,
    @SerializedName("is_default")
    val isDefault: Boolean = false,
    @SerializedName("is_auto_selected")
    val isAutoSelected: Boolean = false,
    @SerializedName("is_selected")
    var isSelected: Boolean = false
) {
    val id: Int? get() = emojiId

    /** The key that tells two emojis apart: the emoji's id. */
    val emojiKey: Int? get() = emojiId

    /** The image the emoji animation shows: the emoji's icon. */
    val url: String? get() = iconUrl

    /** Whether the animation marks the emoji with "+1": the reader's own choice. */
    val isMediaVisible: Boolean get() = isSelected
}
