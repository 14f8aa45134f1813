/*
 * Records one showing of the comment bar as an analytics event: the caller passes every value to
 * the constructor, and each property's serialized name is the key it is reported under.
 */
package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class CommentBarShowEvent(
    @SerializedName("article_class") val articleClass: String,
    @SerializedName("category_name") val categoryName: String?,
    @SerializedName("enter_from") val enterFrom: String?,
    @SerializedName("group_id") val groupId: String,
    @SerializedName("impr_id") val imprId: String,
    @SerializedName("media_id") val mediaId: String?,
    @SerializedName("topic_id") val topicId: String?
) : AsyncEvent() {

  /**
   * Fixed event name, the same for every instance.
   */
  override fun getEventName() = "comment_bar_show"
}
