/*
 * Copies a fixed set of tracking parameters from an EventParamHelper into a JSONObject, using the
 * same key name on both sides. The work happens in the companion function, so callers need no
 * instance. A key the helper returns null for is skipped rather than written as null. A key that
 * already exists in the JSONObject is replaced when the helper has a value for it.
 */
package com.ss.android.article.ugc.event

import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONObject

class EventParamFiller{
    companion object{
        /**
         * Changes jsonObject in place and returns nothing; eventParamHelper is touched only
         * through getString.
         */
        fun fillJsonParams(eventParamHelper: EventParamHelper, jsonObject: JSONObject) {
        eventParamHelper.getString("allow_comment")?.let {jsonObject.put("allow_comment", it)}
        eventParamHelper.getString("login_status")?.let {jsonObject.put("login_status", it)}
        eventParamHelper.getString("click_by")?.let {jsonObject.put("click_by", it)}
        eventParamHelper.getString("title")?.let {jsonObject.put("title", it)}
        eventParamHelper.getString("trace_id")?.let {jsonObject.put("trace_id", it)}
        eventParamHelper.getString("post_by")?.let {jsonObject.put("post_by", it)}
        eventParamHelper.getString("category_id")?.let {jsonObject.put("category_id", it)}
        eventParamHelper.getString("img_url")?.let {jsonObject.put("img_url", it)}
        eventParamHelper.getString("root_gid")?.let {jsonObject.put("root_gid", it)}
        eventParamHelper.getString("repost_level")?.let {jsonObject.put("repost_level", it)}
        eventParamHelper.getString("root_article_class")?.let {jsonObject.put("root_article_class", it)}
        eventParamHelper.getString("enter_from")?.let {jsonObject.put("enter_from", it)}
        eventParamHelper.getString("category_name")?.let {jsonObject.put("category_name", it)}

        // The last four keys follow the same rule: skip on null, copy under the identical name.
        // Adding a key means repeating this pattern with one string used for both the lookup and
        // the put.
        eventParamHelper.getString("agg_is_dynamic_sticker")?.let {jsonObject.put("agg_is_dynamic_sticker", it)}
        eventParamHelper.getString("agg_is_dynamic_sticker_show_video")?.let {jsonObject.put("agg_is_dynamic_sticker_show_video", it)}
        eventParamHelper.getString("group_id")?.let {jsonObject.put("group_id", it)}
        eventParamHelper.getString("impr_id")?.let {jsonObject.put("impr_id", it)}

    }
}}
