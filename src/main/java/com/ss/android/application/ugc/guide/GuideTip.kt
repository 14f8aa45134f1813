package com.ss.android.application.ugc.guide

/** The kinds of posting guide tip; [value] is the guide_popup_style that the tip's links carry. */
enum class GuideTipType(val value: Int) { NEW_POST_USER(1), TOPIC_POST(2), EFFECT_TEMPLATE(3) }

/**
 * A posting guide tip of a scene: its kind, the topic or effect it points at ([contentId]), the
 * text it shows, and the resource and asset ids that its events report.
 */
class GuideTip(
    val type: GuideTipType,
    val contentId: String,
    val contentText: String,
    val resourceId: String,
    val assetId: String
) {
    fun isNewPostUser() = type == GuideTipType.NEW_POST_USER

    fun isTopicPost() = type == GuideTipType.TOPIC_POST

    fun isEffectTemplate() = type == GuideTipType.EFFECT_TEMPLATE
}
