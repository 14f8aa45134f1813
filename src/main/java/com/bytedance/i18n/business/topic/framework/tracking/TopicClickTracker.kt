/*
 * Maps topic type codes to tracking names and resolves the click position written into event
 * parameters. The type mappers disagree on purpose-neutral details: getTopicTypeName prefers
 * innerForumType over topicType, getInnerForumTypeName maps 0 to "hot", and resolveTypeName uses
 * innerForumType only when it is 1 and reports topicType 1 as "rank".
 */
package com.bytedance.i18n.business.topic.framework.tracking

import android.os.Bundle
import com.ss.android.buzz.BuzzTopic
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Resolves topic type names and the topic_click_position related event parameters.
 */
object TopicClickTracker {

    /**
     * Checks in order: a non-blank web_id, then a non-blank article_class, then
     * is_half_screen_topic equal to "1"; returns null if none match.
     */
    private fun resolveFromBundle(arguments: Bundle): String? {
        val webId = arguments.getString("web_id")
        if (!webId.isNullOrBlank()) return "new_explore"
        val articleClass = arguments.getString("article_class")
        if (!articleClass.isNullOrBlank()) return "cell_content"
        if (arguments.getString("is_half_screen_topic") == "1") return "trends_topic_btn"
        return null
    }

    fun getTopicTypeName(topic: BuzzTopic?): String? {
        if (topic == null) return null
        // A non-null innerForumType wins, so innerForumType 1 with topicType 2 gives "long_time";
        // unknown codes fall back to "normal".
        val topicType = topic.innerForumType ?: topic.topicType
        return when (topicType) {
            1 -> "long_time"
            3 -> "hot"
            2 -> "super"
            0 -> "normal"
            else -> "normal"
        }
    }

    fun toTrackValue(innerForumType: Int?): String = getInnerForumTypeName(innerForumType)

    fun getInnerForumTypeName(innerForumType: Int?): String {
        return when (innerForumType) {
            1 -> "long_time"
            3, 0 -> "hot"
            else -> "normal"
        }
    }

    fun resolveTypeName(topicType: Int, innerForumType: Int?): String {
        return when (innerForumType) {
            1 -> "long_time"
            else -> when (topicType) {
                2 -> "super"
                1 -> "rank"
                3 -> "hot"
                0 -> "normal"
                else -> "normal"
            }
        }
    }

    fun reportClickPosition(arguments: Bundle, paramHelper: EventParamHelper) {
        val position =
            if (arguments.getString("link_click_from_pk_article") == "true") {
                "team_pk"
            } else {
                // The first non-blank source wins: bundle topic_click_position, bundle position,
                // resolveFromBundle, then the helper's existing value; "topic_detail_page" if all
                // are missing.
                arguments.getString("topic_click_position").takeUnless { it.isNullOrBlank() }
                    ?: arguments.getString("position").takeUnless { it.isNullOrBlank() }
                        ?: resolveFromBundle(arguments)
                        ?: paramHelper.getParam("topic_click_position").takeUnless { it.isNullOrBlank() }
            } ?: "topic_detail_page"
        // The same position is stored under three keys.
        paramHelper.putParam("topic_click_position", position)
        paramHelper.putParam("position", position)
        paramHelper.putParam("source_position", position)
    }
}
