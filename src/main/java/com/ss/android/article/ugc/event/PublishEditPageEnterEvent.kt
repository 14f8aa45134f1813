/*
 * Builds the "publish_edit_page_enter" analytics event by copying values from an EventParamHelper
 * into one JSONObject during construction. The event therefore records the helper's state at the
 * moment it is created. Some keys are renamed on the way, and two timestamps become a first-frame
 * duration. The comma-joined feed group and impression ids are appended last by the shared
 * helpers.
 */
package com.ss.android.article.ugc.event

import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONObject

class PublishEditPageEnterEvent(helper: EventParamHelper) : JsonAsyncEvent() {

    companion object {}

    init {
        appendParams(JSONObject().apply {
            put("trace_id", helper.getParam("trace_id"))
            put("click_by", helper.getParam("click_by"))
            put("publish_type", helper.getParam("publish_type"))
            // The publish page's own entry source goes under enter_from, while the helper's
            // generic enter_from is kept under external_enter_from.
            put("enter_from", helper.getParam("ugc_publish_page_enter_from"))
            put("external_enter_from", helper.getParam("enter_from"))
            put("publish_page_type", helper.getParam("publish_page_type"))
            put("current_page", helper.getParamOrDefault("current_page", "publish_page"))
            put("template_id", helper.getParam("template_id"))
            // Both timestamps default to 0, which the check below treats as unset. For example, a
            // start of 1000 and an end of 1250 give a first_frame_duration of 250.
            val enterStartTime = helper.getParamOrDefault("ugc_publish_page_enter_start_time", 0L)
            val enterEndTime = helper.getParamOrDefault("ugc_publish_page_enter_end_time", 0L)
            // first_frame_duration is written only when enter_time is "first"; any other value
            // leaves the key out.
            if (helper.getParam("enter_time") == "first") {
                // -1 marks a missing start or end timestamp
                if (enterStartTime != 0L && enterEndTime != 0L) {
                    // Clamped at zero, so an end stamp earlier than the start yields 0 rather than
                    // a negative duration.
                    put("first_frame_duration", Math.max(0L, enterEndTime - enterStartTime))
                } else {
                    put("first_frame_duration", -1)
                }
            }
            put("publish_entrance_tab", helper.getParam("publish_entrance_tab"))
            put("enter_time", helper.getParam("enter_time"))
            put("is_installed_ve", helper.getParamOrDefault("is_installed_ve", -1))
            put("is_guide_popup_show", helper.getParam("is_guide_popup_show"))
            put("topic_id", helper.getParam("topic_id"))
            put("category_name", helper.getParam("category_name"))
            put("module_id", helper.getParam("module_id"))
            put("capcut_share_source", helper.getParam("capcut_share_source"))
            put("agg_is_dynamic_sticker", helper.getParam("agg_is_dynamic_sticker"))
            put("agg_is_dynamic_sticker_show_video", helper.getParam("agg_is_dynamic_sticker_show_video"))
            put("root_article_class", helper.getParam("root_article_class"))
            put("article_class", helper.getParam("article_class"))
            put("group_id", helper.getParam("group_id"))
            put("impr_id", helper.getParam("impr_id"))
            put("r_id", helper.getParam("r_id"))
            put("asset_id", helper.getParam("asset_id"))
            put("guide_popup_style", helper.getParam("guide_popup_style"))
            // These add group_id_list and impr_id_list alongside the single group_id and impr_id
            // put above.
            putGroupIdList(this)
            putImprIdList(this)
        })
    }

    override fun getEventName(): String = "publish_edit_page_enter"
}
