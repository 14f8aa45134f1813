/*
 * Holds one topic forum entry read through Gson's serialized names and usable as a topic list
 * item. Most fields are read-only, but newArticleCount and talkCount are var, as are two
 * client-side flags with no serialized name. The derived properties read enterFromPage and
 * topicViewType again on each access.
 */
package com.ss.android.buzz.topic.usertopic

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BzImage

data class UserTopicForumData(
    @SerializedName(value = "id")
    val topicId: Long = 0, // topicId
    @SerializedName(value = "name")
    val name: String? = "",
    @SerializedName(value = "subtitle")
    val subtitle: String? = null, // sub_title
    @SerializedName(value = "forum_label")
    val forumLabel: String? = null,
    @SerializedName(value = "inner_forum_type")
    val innerForumType: Int = 0,
    @SerializedName(value = "topic_view_type")
    val topicViewType: String? = null,
    @SerializedName(value = "background_image")
    val backgroundImage: BzImage? = null,
    @SerializedName(value = "new_article_count")
    var newArticleCount: Long = 0,
    @SerializedName(value = "open_url")
    val openUrl: String? = null,
    @SerializedName(value = "talk_count")
    var talkCount: Long = 0,
    @SerializedName(value = "views_count")
    val viewsCount: Long = 0,
    @SerializedName(value = "highest_rank")
    val highestRank: Long = 0,
    @SerializedName(value = "tips_copywriting")
    val tipsCopyWriting: String? = null,
    @SerializedName(value = "manage_type")
    val manageType: String? = "",
    @SerializedName(value = "highlight_text")
    val highlightText: String? = null,
    @SerializedName(value = "button")
    val button: String? = null,
    var isManagedTopic: Boolean = false,
    var enterFromPage: Int = 1
) : TopicListItemBase() {
    /**
     * True only for the default value 1, so enterFromPage = 2 gives false.
     */
    val isEnteredFromPage: Boolean
        get() = enterFromPage == 1

    /**
     * Compares with the exact string "my_topic", so a null topicViewType gives false.
     */
    val isMyTopic: Boolean
        get() = topicViewType == "my_topic"

    companion object Companion
}
