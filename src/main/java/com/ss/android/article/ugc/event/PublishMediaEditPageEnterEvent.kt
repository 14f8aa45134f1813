/*
 * Describes one event for entering the media edit page. Each constructor property carries a
 * SerializedName key for Gson. The first six properties are required, and the rest have defaults,
 * so callers pass only what they know.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * publishEntranceTab defaults to an empty string, not null, so unlike the other defaulted
 * properties it is never null.
 */
class PublishMediaEditPageEnterEvent(
  @SerializedName("click_by") val clickBy: String,
  @SerializedName("publish_type") val publishType: String,
  @SerializedName("media_cnt") val mediaCnt: Int,
  @SerializedName("is_shot") val isShot: Int,
  @SerializedName("trace_id") val traceId: String,
  @SerializedName("enter_page") val enterPage: String,
  @SerializedName("template_id") val templateId: String? = null,
  @SerializedName("media_width") val mediaWidth: Int? = null,
  @SerializedName("media_height") val mediaHeight: Int? = null,
  @SerializedName("media_mime_type") val mediaMimeType: String? = null,
  @SerializedName("template_source") val templateSource: String? = null,
  @SerializedName("template_root_gid") val templateRootGid: Long? = null,
  @SerializedName("is_force_choose_photo") val isForceChoosePhoto: Int? = null,
  @SerializedName("publish_entrance_tab") val publishEntranceTab: String = ""
) : AsyncEvent() {
  /**
   * Expression body returning a fixed string, so every instance reports the same event name.
   */
  override fun getEventName() = "publish_media_edit_page_enter"
}
