/*
 * Builds the parameters of the feed forum entrance show event. isTopic, isReward and activityName
 * are serialized under their annotated keys. The init block assembles a map from the helper and
 * passes it to addParams, and which article fields the map holds depends on a runtime settings
 * flag.
 */
package com.ss.android.buzz.card.forumevent

import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.article.event.ArticleEventTracker
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

class ForumEntranceShowEvent(
    @SerializedName("is_topic")
    val isTopic: Int,
    @SerializedName("with_reward")
    val isReward: Int,
    @SerializedName("activity_name")
    val activityName: String,
    val topicId: String,
    helper: EventParamHelper
) : AsyncEvent() {
    override fun getEventName(): String {
        return "feed_forum_entrance_show"
    }


    init {
        // LinkedHashMap keeps insertion order: category_name comes first and only when present,
        // and topic_id comes last.
        LinkedHashMap<String, Any>().apply {
            helper.getString("category_name")?.let {
                put("category_name", it)
            }
            // With the flag on, four values are read directly with fixed fallbacks; otherwise the
            // article tracker fills the map from the helper.
            if (TempSettings.immersiveVerticalCodeOptConfig.isEnabled()) {
                put("enter_from", helper.getString("enter_from", "BLAME_JDOE"))
                put("article_class", helper.getString("article_class", "BLAME_JDOE"))

                put("media_id", helper.getLong("media_id", -1024L))
                put("group_id", helper.getLong("group_id", -1024L))
            } else {
                ArticleEventTracker.BuzzEventLogger.putArticleParams(helper, this)
            }
            put("topic_id", topicId)
            addParams(this)
        }
    }
}
