/*
 * Copies tracking parameters from an EventParamHelper into a JSONObject owned by the caller, one
 * named key at a time, and every JSON key is the same string as the parameter it was read from.
 * putFeedParams, putPublishParams and putSourceParams each copy their own key set and then call
 * putExtraParams. That method copies a shared set and finally hands the object to UgcEventUtils.
 * Nothing is returned and no state is kept between calls, so the only effect is the change to the
 * passed object.
 */
package com.ss.android.article.ugc.event

import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONObject

/**
 * Holds no instance state, and every function sits in the companion, so from Kotlin they are
 * called as UgcEventParams.putFeedParams(...) without creating an object.
 */
class UgcEventParams {
    companion object {

        /**
         * Copies the feed key set, then the shared extras. Each line reads one parameter and puts
         * it under the same key only when getParam returns non-null, so a missing parameter leaves
         * that key as the object already had it, either absent or holding an earlier value.
         * Example: a helper holding only enter_from = "feed" and group_id = 42 yields those two
         * keys here, and then gets whatever putExtraParams and the UgcEventUtils calls add.
         */
        fun putFeedParams(eventParamHelper: EventParamHelper, jsonObject: JSONObject) {
            // run receives the non-null value as this and puts it under the same key, and
            // JSONObject.put replaces any existing mapping for that key.
            eventParamHelper.getParam("_event_v3")?.run { jsonObject.put("_event_v3", this) }
            eventParamHelper.getParam("article_class")?.run { jsonObject.put("article_class", this) }
            eventParamHelper.getParam("category_name")?.run { jsonObject.put("category_name", this) }
            eventParamHelper.getParam("click_by")?.run { jsonObject.put("click_by", this) }
            eventParamHelper.getParam("effect_id")?.run { jsonObject.put("effect_id", this) }
            eventParamHelper.getParam("effect_type")?.run { jsonObject.put("effect_type", this) }
            eventParamHelper.getParam("enter_from")?.run { jsonObject.put("enter_from", this) }
            eventParamHelper.getParam("group_id")?.run { jsonObject.put("group_id", this) }
            eventParamHelper.getParam("hit_cache_cnt")?.run { jsonObject.put("hit_cache_cnt", this) }
            eventParamHelper.getParam("image_url")?.run { jsonObject.put("image_url", this) }
            eventParamHelper.getParam("is_saved")?.run { jsonObject.put("is_saved", this) }
            eventParamHelper.getParam("item_id")?.run { jsonObject.put("item_id", this) }
            eventParamHelper.getParam("media_change_cnt")?.run { jsonObject.put("media_change_cnt", this) }
            eventParamHelper.getParam("media_cnt")?.run { jsonObject.put("media_cnt", this) }
            eventParamHelper.getParam("media_id")?.run { jsonObject.put("media_id", this) }
            eventParamHelper.getParam("media_name")?.run { jsonObject.put("media_name", this) }
            eventParamHelper.getParam("media_type")?.run { jsonObject.put("media_type", this) }
            eventParamHelper.getParam("mention_uid")?.run { jsonObject.put("mention_uid", this) }
            eventParamHelper.getParam("music_id")?.run { jsonObject.put("music_id", this) }
            eventParamHelper.getParam("position")?.run { jsonObject.put("position", this) }
            eventParamHelper.getParam("super_topic_id")?.run { jsonObject.put("super_topic_id", this) }
            eventParamHelper.getParam("task_retry_cnt")?.run { jsonObject.put("task_retry_cnt", this) }
            eventParamHelper.getParam("task_source")?.run { jsonObject.put("task_source", this) }
            eventParamHelper.getParam("view_tab")?.run { jsonObject.put("view_tab", this) }
            // Here the source_* keys and impr_cnt come last, while putSourceParams copies the
            // source keys first. Order matters only when a key is put twice, because the later
            // write wins.
            eventParamHelper.getParam("source_impr_id")?.run { jsonObject.put("source_impr_id", this) }
            eventParamHelper.getParam("source_position")?.run { jsonObject.put("source_position", this) }
            eventParamHelper.getParam("impr_cnt")?.run { jsonObject.put("impr_cnt", this) }

            // Runs after the feed keys, so a key that putExtraParams copies again, such as
            // group_id, is written a second time with whatever getParam returns then.
            putExtraParams(eventParamHelper, jsonObject)
        }

        /**
         * Copies the publish key set, mostly post settings plus result and error fields, then the
         * shared extras. img_url and image_url are separate parameters, and each is copied
         * whenever it is present.
         */
        fun putPublishParams(eventParamHelper: EventParamHelper, jsonObject: JSONObject) {
            eventParamHelper.getParam("login_status")?.run { jsonObject.put("login_status", this) }
            eventParamHelper.getParam("img_url")?.run { jsonObject.put("img_url", this) }
            // Both the lookup and the output key are the exact string POI, so changing its case
            // makes it a different key.
            eventParamHelper.getParam("POI")?.run { jsonObject.put("POI", this) }
            eventParamHelper.getParam("allow_nearby")?.run { jsonObject.put("allow_nearby", this) }
            eventParamHelper.getParam("allow_share")?.run { jsonObject.put("allow_share", this) }
            eventParamHelper.getParam("click_by")?.run { jsonObject.put("click_by", this) }
            eventParamHelper.getParam("comment_privilege")?.run { jsonObject.put("comment_privilege", this) }
            eventParamHelper.getParam("duration")?.run { jsonObject.put("duration", this) }
            eventParamHelper.getParam("edit_duration")?.run { jsonObject.put("edit_duration", this) }
            // error_code, error_msg and error_stage are each copied on their own, so an error that
            // sets only some of them leaves the others absent.
            eventParamHelper.getParam("error_code")?.run { jsonObject.put("error_code", this) }
            eventParamHelper.getParam("error_msg")?.run { jsonObject.put("error_msg", this) }
            eventParamHelper.getParam("error_stage")?.run { jsonObject.put("error_stage", this) }
            eventParamHelper.getParam("group_id")?.run { jsonObject.put("group_id", this) }
            eventParamHelper.getParam("image_url")?.run { jsonObject.put("image_url", this) }
            eventParamHelper.getParam("is_broadcast")?.run { jsonObject.put("is_broadcast", this) }
            eventParamHelper.getParam("is_saved")?.run { jsonObject.put("is_saved", this) }
            eventParamHelper.getParam("item_id")?.run { jsonObject.put("item_id", this) }
            eventParamHelper.getParam("link_cnt")?.run { jsonObject.put("link_cnt", this) }
            eventParamHelper.getParam("location")?.run { jsonObject.put("location", this) }
            eventParamHelper.getParam("location_permission")?.run {
                jsonObject.put(
                    "location_permission",
                    this
                )
            }
            eventParamHelper.getParam("media_cnt")?.run { jsonObject.put("media_cnt", this) }
            eventParamHelper.getParam("mention_count")?.run { jsonObject.put("mention_count", this) }
            eventParamHelper.getParam("mention_uid")?.run { jsonObject.put("mention_uid", this) }
            eventParamHelper.getParam("music_id")?.run { jsonObject.put("music_id", this) }
            eventParamHelper.getParam("post_gid")?.run { jsonObject.put("post_gid", this) }
            eventParamHelper.getParam("publish_type")?.run { jsonObject.put("publish_type", this) }
            eventParamHelper.getParam("result")?.run { jsonObject.put("result", this) }
            eventParamHelper.getParam("self_topic_cnt")?.run { jsonObject.put("self_topic_cnt", this) }
            eventParamHelper.getParam("super_topic_id")?.run { jsonObject.put("super_topic_id", this) }
            eventParamHelper.getParam("title")?.run { jsonObject.put("title", this) }
            eventParamHelper.getParam("topic_id")?.run { jsonObject.put("topic_id", this) }
            eventParamHelper.getParam("view_privilege")?.run { jsonObject.put("view_privilege", this) }
            eventParamHelper.getParam("impr_cnt")?.run{ jsonObject.put("impr_cnt", this) }
            // Called last, so the shared extra keys, including a second group_id write, follow
            // every publish key.
            putExtraParams(eventParamHelper, jsonObject)
        }

        /**
         * Copies the source key set, then the shared extras. Compared with putFeedParams it drops
         * image_url, is_saved, media_cnt, mention_uid, music_id and super_topic_id, and adds title
         * and a share-source key. The remaining keys are the same but come in a different order.
         */
        fun putSourceParams(eventParamHelper: EventParamHelper, jsonObject: JSONObject) {
            // No key repeats within this method, so the order here has no effect on the result
            // until putExtraParams writes group_id again.
            eventParamHelper.getParam("source_impr_id")?.run { jsonObject.put("source_impr_id", this) }
            eventParamHelper.getParam("source_position")?.run { jsonObject.put("source_position", this) }

            eventParamHelper.getParam("_event_v3")?.run { jsonObject.put("_event_v3", this) }
            eventParamHelper.getParam("article_class")?.run { jsonObject.put("article_class", this) }
            eventParamHelper.getParam("category_name")?.run { jsonObject.put("category_name", this) }
            eventParamHelper.getParam("click_by")?.run { jsonObject.put("click_by", this) }
            // Of the three entry points, only this one copies this key.
            eventParamHelper.getParam("capcut_share_source")?.run { jsonObject.put("capcut_share_source", this) }

            eventParamHelper.getParam("effect_id")?.run { jsonObject.put("effect_id", this) }
            eventParamHelper.getParam("effect_type")?.run { jsonObject.put("effect_type", this) }
            eventParamHelper.getParam("enter_from")?.run { jsonObject.put("enter_from", this) }
            eventParamHelper.getParam("group_id")?.run { jsonObject.put("group_id", this) }
            eventParamHelper.getParam("hit_cache_cnt")?.run { jsonObject.put("hit_cache_cnt", this) }
            eventParamHelper.getParam("item_id")?.run { jsonObject.put("item_id", this) }
            eventParamHelper.getParam("media_change_cnt")?.run { jsonObject.put("media_change_cnt", this) }
            eventParamHelper.getParam("media_id")?.run { jsonObject.put("media_id", this) }
            eventParamHelper.getParam("media_name")?.run { jsonObject.put("media_name", this) }
            eventParamHelper.getParam("media_type")?.run { jsonObject.put("media_type", this) }
            eventParamHelper.getParam("position")?.run { jsonObject.put("position", this) }
            eventParamHelper.getParam("task_retry_cnt")?.run { jsonObject.put("task_retry_cnt", this) }
            eventParamHelper.getParam("task_source")?.run { jsonObject.put("task_source", this) }
            // title is also copied by putPublishParams but not by putFeedParams.
            eventParamHelper.getParam("title")?.run { jsonObject.put("title", this) }
            eventParamHelper.getParam("view_tab")?.run { jsonObject.put("view_tab", this) }
            eventParamHelper.getParam("impr_cnt")?.run { jsonObject.put("impr_cnt", this) }

            // Shared extras always come after the source keys.
            putExtraParams(eventParamHelper, jsonObject)
        }

        /**
         * Copies the key set shared by all three entry points. It is public, so it can also be
         * called alone. It reads the same helper, changes the same object and ends with the two
         * UgcEventUtils calls.
         */
        fun putExtraParams(eventParamHelper: EventParamHelper, jsonObject: JSONObject) {
            eventParamHelper.getParam("allow_comment")?.run { jsonObject.put("allow_comment", this) }
            eventParamHelper.getParam("allow_location")?.run { jsonObject.put("allow_location", this) }
            eventParamHelper.getParam("brighten_ind")?.run { jsonObject.put("brighten_ind", this) }
            eventParamHelper.getParam("camera")?.run { jsonObject.put("camera", this) }
            eventParamHelper.getParam("category_id")?.run { jsonObject.put("category_id", this) }
            eventParamHelper.getParam("effect_list")?.run { jsonObject.put("effect_list", this) }
            eventParamHelper.getParam("enter_ts")?.run { jsonObject.put("enter_ts", this) }
            eventParamHelper.getParam("has_change_word")?.run { jsonObject.put("has_change_word", this) }
            eventParamHelper.getParam("impr_id")?.run { jsonObject.put("impr_id", this) }
            eventParamHelper.getParam("is_shot")?.run { jsonObject.put("is_shot", this) }
            eventParamHelper.getParam("option_cnt")?.run { jsonObject.put("option_cnt", this) }
            // original_volumn and soundtrack_volumn are copied verbatim, so the helper key and the
            // output key must both keep exactly this spelling.
            eventParamHelper.getParam("original_volumn")?.run { jsonObject.put("original_volumn", this) }
            eventParamHelper.getParam("post_by")?.run { jsonObject.put("post_by", this) }
            eventParamHelper.getParam("post_click_ts")?.run { jsonObject.put("post_click_ts", this) }
            eventParamHelper.getParam("post_success_ts")?.run { jsonObject.put("post_success_ts", this) }
            eventParamHelper.getParam("repost_level")?.run { jsonObject.put("repost_level", this) }
            // root_article_class is read and put here and again further down, and because put
            // replaces the mapping, the second write sets the final value.
            eventParamHelper.getParam("root_article_class")?.run {
                jsonObject.put(
                    "root_article_class",
                    this
                )
            }
            eventParamHelper.getParam("root_gid")?.run { jsonObject.put("root_gid", this) }
            eventParamHelper.getParam("smooth_ind")?.run { jsonObject.put("smooth_ind", this) }
            eventParamHelper.getParam("soundtrack_volumn")?.run {
                jsonObject.put(
                    "soundtrack_volumn",
                    this
                )
            }
            eventParamHelper.getParam("topic_tag")?.run { jsonObject.put("topic_tag", this) }
            eventParamHelper.getParam("trace_id")?.run { jsonObject.put("trace_id", this) }
            eventParamHelper.getParam("video_height")?.run { jsonObject.put("video_height", this) }
            eventParamHelper.getParam("video_total_duration")?.run {
                jsonObject.put(
                    "video_total_duration",
                    this
                )
            }
            eventParamHelper.getParam("video_width")?.run { jsonObject.put("video_width", this) }
            eventParamHelper.getParam("is_jointopic_in_publishpage")?.run { jsonObject.put("is_jointopic_in_publishpage", this) }

            eventParamHelper.getParam("module_id")?.run { jsonObject.put("module_id", this) }
            eventParamHelper.getParam("first_publish_topic_id")?.run { jsonObject.put("first_publish_topic_id", this) }

            // The two sticker flags are separate lookups, so either can be present without the
            // other.
            eventParamHelper.getParam("agg_is_dynamic_sticker")?.run { jsonObject.put("agg_is_dynamic_sticker", this) }
            eventParamHelper.getParam("agg_is_dynamic_sticker_show_video")?.run { jsonObject.put("agg_is_dynamic_sticker_show_video", this) }

            // All three entry points have already copied group_id, and root_article_class was
            // copied earlier in this method. These repeated puts change the object only if
            // getParam returns a different value the second time.
            eventParamHelper.getParam("group_id")?.run { jsonObject.put("group_id", this) }
            eventParamHelper.getParam("root_article_class")?.run { jsonObject.put("root_article_class", this) }

            // The list helpers run after every helper key has been copied, and they receive only
            // the JSON object. Any key they put replaces one of the same name copied above.
            UgcEventUtils.putGroupIdList(jsonObject)
            UgcEventUtils.putImprIdList(jsonObject)
        }

    }

}
