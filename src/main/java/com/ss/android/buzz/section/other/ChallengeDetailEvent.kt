/*
 * Describes one tap on a challenge tag as a flat analytics record: each constructor value is a
 * field, and its @SerializedName key is the name Gson writes it under. Several Kotlin names differ
 * from their keys, so search by key: ownHomepage is is_own_homepage, extraFlag is is_reward,
 * sourceName is source, eventType is challenge_type. Beyond the keys of ChallengeShowEvent, this
 * record also carries resource_type and entrance.
 */
package com.ss.android.buzz.section.other

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** A challenge tag was tapped: which post, which challenge, where, and what it opens on. */
class ChallengeDetailEvent(
    @SerializedName("category_name") val categoryName: String?,
    @SerializedName("is_own_homepage") val ownHomepage: Int,
    @SerializedName("group_id") val groupId: String,
    @SerializedName("media_id") val mediaId: String?,
    @SerializedName("media_name") val mediaName: String?,
    @SerializedName("topic_id") val topicId: String?,
    @SerializedName("challenge_id") val challengeId: String,
    @SerializedName("template_id") val templateId: String?,
    @SerializedName("bg_template_id") val bgTemplateId: String?,
    @SerializedName("song_id") val songId: String?,
    @SerializedName("effect_id") val effectId: String?,
    @SerializedName("template_type") val templateType: String?,
    @SerializedName("meme_id") val memeId: Long?,
    @SerializedName("publish_style") val publishStyle: Int,
    @SerializedName("type_code") val typeCode: Int,
    @SerializedName("sub_type_code") val subTypeCode: Int?,
    @SerializedName("is_reward") val extraFlag: Int,
    @SerializedName("resource_type") val resourceType: String,
    @SerializedName("source") val sourceName: String,
    @SerializedName("entrance") val entrance: String?,
    @SerializedName("impr_id") val imprId: String,
    @SerializedName("article_class") val articleClass: String,
    @SerializedName("i18n_article_class") val i18nArticleClass: String,
    @SerializedName("challenge_type") val eventType: String
) : AsyncEvent() {
    /**
     * This name is what tells this record apart from ChallengeShowEvent, whose keys it otherwise
     * shares.
     */
    override fun getEventName(): String = "challenge_tag_click"
}
