/*
 * Copies a fixed list of event parameters from an EventParamHelper into a JSONObject, so the JSON
 * carries the same analytics fields the helper holds. The single entry point, copyParams, lives in
 * a companion object and keeps no state, so each call works only on the two arguments it receives.
 * Nearly every key is read with getString and written under the identical name, and only when the
 * read is non-null. Three keys differ: two are converted to numbers before being stored, and one
 * is read with getInt and written unconditionally.
 */
package com.ss.android.article.ugc.event

import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONObject

/**
 * Has no fields or instance members, so callers use UgcEventParamsCopier.copyParams without
 * creating an instance.
 */
class UgcEventParamsCopier {
    companion object {
        /**
         * Mutates jsonObject in place and returns nothing. When the helper has a value for a key
         * that jsonObject already holds, the old value is overwritten; when getString yields null,
         * the existing entry is left as it was, not cleared. Keys outside this list are never
         * touched. No two blocks write the same key, so a second call with the same helper gives
         * the same JSON as the first, because each put replaces rather than appends.
         */
        fun copyParams(eventParamHelper: EventParamHelper, jsonObject: JSONObject) {
            // Each block follows the same pattern: the ?.let skips the put entirely on a null
            // read, so an absent parameter adds no key at all rather than a JSON null.
            eventParamHelper.getString("login_status")?.let {
                jsonObject.put("login_status", it)
            }
            // img_url here and image_url further down are separate keys; both are copied when
            // present, and neither replaces the other.
            eventParamHelper.getString("img_url")?.let {
                jsonObject.put("img_url", it)
            }
            // The key is written exactly as POI in upper case, so anything reading the JSON must
            // use that spelling to find it.
            eventParamHelper.getString("POI")?.let {
                jsonObject.put("POI", it)
            }
            // The leading underscore is part of the key, so the entry is read and written as
            // _event_v3 with nothing stripped.
            eventParamHelper.getString("_event_v3")?.let {
                jsonObject.put("_event_v3", it)
            }
            eventParamHelper.getString("allow_comment")?.let {
                jsonObject.put("allow_comment", it)
            }
            eventParamHelper.getString("allow_location")?.let {
                jsonObject.put("allow_location", it)
            }
            eventParamHelper.getString("allow_nearby")?.let {
                jsonObject.put("allow_nearby", it)
            }
            eventParamHelper.getString("allow_save")?.let {
                jsonObject.put("allow_save", it)
            }
            eventParamHelper.getString("allow_share")?.let {
                jsonObject.put("allow_share", it)
            }
            eventParamHelper.getString("article_class")?.let {
                jsonObject.put("article_class", it)
            }
            eventParamHelper.getString("brighten_ind")?.let {
                jsonObject.put("brighten_ind", it)
            }
            eventParamHelper.getString("camera")?.let {
                jsonObject.put("camera", it)
            }
            eventParamHelper.getString("category_id")?.let {
                jsonObject.put("category_id", it)
            }
            eventParamHelper.getString("category_name")?.let {
                jsonObject.put("category_name", it)
            }
            eventParamHelper.getString("click_by")?.let {
                jsonObject.put("click_by", it)
            }
            eventParamHelper.getString("capcut_share_source")?.let {
                jsonObject.put("capcut_share_source", it)
            }
            eventParamHelper.getString("comment_privilege")?.let {
                jsonObject.put("comment_privilege", it)
            }
            // Values are stored as the strings the helper returns, even for numeric-looking fields
            // such as duration or the counts below; a duration of 1500 lands in the JSON as the
            // string "1500", not the number 1500.
            eventParamHelper.getString("duration")?.let {
                jsonObject.put("duration", it)
            }
            eventParamHelper.getString("effect_id")?.let {
                jsonObject.put("effect_id", it)
            }
            eventParamHelper.getString("effect_type")?.let {
                jsonObject.put("effect_type", it)
            }
            eventParamHelper.getString("enter_from")?.let {
                jsonObject.put("enter_from", it)
            }
            eventParamHelper.getString("enter_ts")?.let {
                jsonObject.put("enter_ts", it)
            }
            eventParamHelper.getString("error_code")?.let {
                jsonObject.put("error_code", it)
            }
            eventParamHelper.getString("error_msg")?.let {
                jsonObject.put("error_msg", it)
            }
            eventParamHelper.getString("error_stage")?.let {
                jsonObject.put("error_stage", it)
            }
            eventParamHelper.getString("group_id")?.let {
                jsonObject.put("group_id", it)
            }
            eventParamHelper.getString("has_change_word")?.let {
                jsonObject.put("has_change_word", it)
            }
            eventParamHelper.getString("hit_cache_cnt")?.let {
                jsonObject.put("hit_cache_cnt", it)
            }
            eventParamHelper.getString("image_url")?.let {
                jsonObject.put("image_url", it)
            }
            eventParamHelper.getString("impr_id")?.let {
                jsonObject.put("impr_id", it)
            }
            eventParamHelper.getString("is_broadcast")?.let {
                jsonObject.put("is_broadcast", it)
            }
            eventParamHelper.getString("item_id")?.let {
                jsonObject.put("item_id", it)
            }
            eventParamHelper.getString("link_cnt")?.let {
                jsonObject.put("link_cnt", it)
            }
            eventParamHelper.getString("location")?.let {
                jsonObject.put("location", it)
            }
            eventParamHelper.getString("location_permission")?.let {
                jsonObject.put("location_permission", it)
            }
            eventParamHelper.getString("media_change_cnt")?.let {
                jsonObject.put("media_change_cnt", it)
            }
            eventParamHelper.getString("media_cnt")?.let {
                jsonObject.put("media_cnt", it)
            }
            eventParamHelper.getString("media_id")?.let {
                jsonObject.put("media_id", it)
            }
            eventParamHelper.getString("media_name")?.let {
                jsonObject.put("media_name", it)
            }
            eventParamHelper.getString("media_type")?.let {
                jsonObject.put("media_type", it)
            }
            // mention_count is copied as a string like the other counts; only the entries near the
            // end that go through toLongOrNull, toIntOrNull or getInt become JSON numbers.
            eventParamHelper.getString("mention_count")?.let {
                jsonObject.put("mention_count", it)
            }
            eventParamHelper.getString("mention_uid")?.let {
                jsonObject.put("mention_uid", it)
            }
            eventParamHelper.getString("option_cnt")?.let {
                jsonObject.put("option_cnt", it)
            }
            eventParamHelper.getString("original_volumn")?.let {
                jsonObject.put("original_volumn", it)
            }
            eventParamHelper.getString("position")?.let {
                jsonObject.put("position", it)
            }
            eventParamHelper.getString("post_by")?.let {
                jsonObject.put("post_by", it)
            }
            eventParamHelper.getString("post_click_ts")?.let {
                jsonObject.put("post_click_ts", it)
            }
            // post_gid, root_gid and template_root_gid are separate keys; of the three, only
            // template_root_gid is converted to a number, so post_gid and root_gid keep their
            // string form.
            eventParamHelper.getString("post_gid")?.let {
                jsonObject.put("post_gid", it)
            }
            eventParamHelper.getString("post_success_ts")?.let {
                jsonObject.put("post_success_ts", it)
            }
            eventParamHelper.getString("repost_level")?.let {
                jsonObject.put("repost_level", it)
            }
            eventParamHelper.getString("result")?.let {
                jsonObject.put("result", it)
            }
            eventParamHelper.getString("root_article_class")?.let {
                jsonObject.put("root_article_class", it)
            }
            eventParamHelper.getString("root_gid")?.let {
                jsonObject.put("root_gid", it)
            }
            eventParamHelper.getString("self_topic_cnt")?.let {
                jsonObject.put("self_topic_cnt", it)
            }
            eventParamHelper.getString("smooth_ind")?.let {
                jsonObject.put("smooth_ind", it)
            }
            // Key spellings are copied verbatim, including original_volumn and soundtrack_volumn,
            // so each written name matches the read name character for character.
            eventParamHelper.getString("soundtrack_volumn")?.let {
                jsonObject.put("soundtrack_volumn", it)
            }
            eventParamHelper.getString("source_impr_id")?.let {
                jsonObject.put("source_impr_id", it)
            }
            eventParamHelper.getString("source_position")?.let {
                jsonObject.put("source_position", it)
            }
            eventParamHelper.getString("super_topic_id")?.let {
                jsonObject.put("super_topic_id", it)
            }
            eventParamHelper.getString("task_retry_cnt")?.let {
                jsonObject.put("task_retry_cnt", it)
            }
            eventParamHelper.getString("task_source")?.let {
                jsonObject.put("task_source", it)
            }
            eventParamHelper.getString("title")?.let {
                jsonObject.put("title", it)
            }
            eventParamHelper.getString("topic_id")?.let {
                jsonObject.put("topic_id", it)
            }
            eventParamHelper.getString("topic_tag")?.let {
                jsonObject.put("topic_tag", it)
            }
            // The JSON key trace_id is the same name CopyTopicEvent uses for its traceId field, so
            // both carry the trace id under one name.
            eventParamHelper.getString("trace_id")?.let {
                jsonObject.put("trace_id", it)
            }
            eventParamHelper.getString("use_quick_upload")?.let {
                jsonObject.put("use_quick_upload", it)
            }
            eventParamHelper.getString("video_height")?.let {
                jsonObject.put("video_height", it)
            }
            eventParamHelper.getString("video_total_duration")?.let {
                jsonObject.put("video_total_duration", it)
            }
            eventParamHelper.getString("video_width")?.let {
                jsonObject.put("video_width", it)
            }
            eventParamHelper.getString("view_privilege")?.let {
                jsonObject.put("view_privilege", it)
            }
            eventParamHelper.getString("view_tab")?.let {
                jsonObject.put("view_tab", it)
            }
            eventParamHelper.getString("music_position")?.let {
                jsonObject.put("music_position", it)
            }
            eventParamHelper.getString("template_source")?.let {
                jsonObject.put("template_source", it)
            }
            // For example "123" becomes the Long 123 and is stored as a JSON number, while "12a"
            // or a value beyond Long range turns into null; org.json's put with a null value
            // removes any existing template_root_gid mapping instead of storing null.
            eventParamHelper.getString("template_root_gid")?.let {
                // Unlike the plain copies around it, this string is passed through toLongOrNull before
                // being stored. The entry therefore holds whatever toLongOrNull returns, not the raw
                // string.
                jsonObject.put("template_root_gid", it.toLongOrNull())
            }
            // "9" is stored as the Int 9, while "yes" or a number outside Int range gives null,
            // which removes the key instead of writing it. Here, unlike the plain copies, a
            // present but non-numeric string can delete a value already in jsonObject.
            eventParamHelper.getString("is_upload_max_media_cnt")?.let {
                // As with template_root_gid, the stored value is the result of toIntOrNull, not the raw
                // string.
                jsonObject.put("is_upload_max_media_cnt", it.toIntOrNull())
            }
            eventParamHelper.getString("aggregation_button_id")?.let {
                jsonObject.put("aggregation_button_id", it)
            }
            eventParamHelper.getString("impr_cnt")?.let {
                jsonObject.put("impr_cnt", it)
            }
            // recommend_topic_id and recommend_id are distinct keys and are copied independently;
            // one being present says nothing about the other.
            eventParamHelper.getString("recommend_topic_id")?.let {
                jsonObject.put("recommend_topic_id", it)
            }
            eventParamHelper.getString("recommend_id")?.let {
                jsonObject.put("recommend_id", it)
            }
            eventParamHelper.getString("is_jointopic_in_publishpage")?.let {
                jsonObject.put("is_jointopic_in_publishpage", it)
            }
            eventParamHelper.getString("default_tab")?.let {
                jsonObject.put("default_tab", it)
            }
            eventParamHelper.getString("carry_topic_method")?.let {
                jsonObject.put("carry_topic_method", it)
            }
            eventParamHelper.getString("create_topic_method")?.let {
                jsonObject.put("create_topic_method", it)
            }
            eventParamHelper.getString("current_page")?.let {
                jsonObject.put("current_page", it)
            }
            eventParamHelper.getString("module_id")?.let {
                jsonObject.put("module_id", it)
            }
            // Unlike every other entry, this put sits outside any null check and uses the int
            // overload, so is_installed_ve is always present after the call as a JSON number. The
            // -1 is passed to getInt along with the key; what getInt returns when the key is
            // missing is up to EventParamHelper.
            jsonObject.put("is_installed_ve", eventParamHelper.getInt("is_installed_ve", -1))
            // Because no two blocks share a key, this write can sit between the plain copies, and
            // reordering the blocks leaves the resulting values unchanged.
            eventParamHelper.getString("media_class_makeup")?.let {
                jsonObject.put("media_class_makeup", it)
            }
            eventParamHelper.getString("first_publish_topic_id")?.let {
                jsonObject.put("first_publish_topic_id", it)
            }
            // agg_is_dynamic_sticker and the agg_is_dynamic_sticker_show_video key below are
            // separate keys; the longer name is not derived from the shorter, and each is copied
            // only when its own read is non-null.
            eventParamHelper.getString("agg_is_dynamic_sticker")?.let {
                jsonObject.put("agg_is_dynamic_sticker", it)
            }
            eventParamHelper.getString("agg_is_dynamic_sticker_show_video")?.let {
                jsonObject.put("agg_is_dynamic_sticker_show_video", it)
            }
        }
    }
}
