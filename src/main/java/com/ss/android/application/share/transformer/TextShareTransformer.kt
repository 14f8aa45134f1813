package com.ss.android.application.share.transformer

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder
import world.social.group.video.share.R

/**
 * Builds the links that shared texts carry.
 */
interface TextShareTransformer {
    /** The link that opens the challenge detail page of an effect; null where there is none. */
    fun buildDetailSchema(effectId: Long?, songId: Long?): String

    /** The link that opens the topic page of [topicId], with its inner forum type where it has one. */
    fun buildShareText(topicId: Long, innerForumType: Int?): String =
        "sslocal://buzz/topic_detail_v2?topic_id=$topicId" + (innerForumType?.let { "&inner_forum_type=$it" } ?: "")

    /** The text that a shared football match carries, for the match and its live room. */
    fun transform(liveId: String, matchId: String): String =
        AppContextHolder.get().application.getString(R.string.football_share_match_text)
}

@ServiceBinding(TextShareTransformer::class)
class TextShareTransformerImpl : TextShareTransformer {
    override fun buildDetailSchema(effectId: Long?, songId: Long?): String =
        if (effectId != null) {
            "exampleapp://ugc_post/anchor/camera_effect?click_by=share&effect_id=$effectId"
        } else {
            "exampleapp://app.example/main"
        }
}
