/*
 * Collects a post's settings when its post icon is clicked: privileges, share and save flags,
 * media counts and optional editing details. The first eight properties are required and non-null.
 * The next three are nullable but have no default, so every call site must pass them, even as
 * null. The remaining ones default to null.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Some property names differ from their keys: topicIds is written as topic_id, gifCount as
 * gif_cnt, ccShareSource as capcut_share_source, and isDynamicEffectApplied as is_dynamic_sticker.
 */
class PublishPostIconClickEvent(
  @SerializedName("publish_type") val publishType: String,
  @SerializedName("publish_entrance_tab") val publishEntranceTab: String,
  @SerializedName("topic_id") val topicIds: String,
  @SerializedName("view_privilege") val viewPrivilege: String,
  @SerializedName("comment_privilege") val commentPrivilege: String,
  @SerializedName("allow_share") val allowShare: Int,
  @SerializedName("allow_save") val allowSave: Int,
  @SerializedName("image_count") val imageCount: Int,
  @SerializedName("music_id") val musicId: Long?,
  @SerializedName("use_quick_upload") val useQuickUpload: Int?,
  @SerializedName("context_verified") val contextVerified: Int?,
  @SerializedName("gif_cnt") val gifCount: Int? = null,
  @SerializedName("background_url") val backgroundUrl: String? = null,
  @SerializedName("current_page") val currentPage: String? = null,
  @SerializedName("capcut_effect_id") val capcutEffectId: String? = null,
  @SerializedName("module_id") val moduleId: String? = null,
  @SerializedName("capcut_share_source") val ccShareSource: String? = null,
  @SerializedName("is_dynamic_sticker") val isDynamicEffectApplied: Int? = null,
  @SerializedName("effect_list") val effectList: String? = null,
  @SerializedName("click_by") val clickBy: String? = null,
  @SerializedName("position") val position: String? = null
) : AsyncEvent() {
  override fun getEventName() = "publish_post_icon_click"
}
