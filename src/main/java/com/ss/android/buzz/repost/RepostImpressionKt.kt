/*
 * Turns a repost item into an impression record for the impression tracker. The id is the group
 * id, and the extras are a JSON object holding the list position, the author's id, name and media
 * fields, the related comment id and the repost type. Media fields come from the author's
 * media-extra JSON when it exists and are empty strings otherwise. All minimum duration and
 * viewability thresholds are zero.
 */
package com.ss.android.buzz.repost

import com.bytedance.article.common.impression.ImpressionItem
import com.ss.android.utils.JsonUtils
import org.json.JSONException
import org.json.JSONObject

fun RepostModel.RepostItem.getImprItem(position: String) = object : ImpressionItem {
    override fun getImpressionId(): String {
        return groupId.toString()
    }

    override fun getImpressionExtras(): JSONObject? {
        val mediaExtra = userInfo.getMediaExtra()
        // The extra is parsed only when present; a missing extra leaves all three media fields as
        // empty strings.
        val mediaContent = if (mediaExtra != null)
            JsonUtils.parseToMap(mediaExtra)
        else {
            null
        }
        var mediaType = ""
        var category1 = ""
        var category2 = ""
        if (mediaContent != null) {
            // If the map lacks a key, toString on the null value yields the text "null" rather
            // than an empty string.
            mediaType = mediaContent["media_type"].toString()
            category1 = mediaContent["media_category_1"].toString()
            category2 = mediaContent["media_category_2"].toString()
        }

        // Any JSONException is printed and the extras become null, so the record carries no
        // extras.
        return try {
            JSONObject().also {
                it.put("comment_position", position)
                it.put("article_class", "repost")
                it.put("group_id", groupId)
                it.put("media_id", userInfo.getUserId())
                it.put("media_category_1", category1)
                it.put("media_category_2", category2)
                it.put("media_type", mediaType)
                it.put("media_name", userInfo.getUserName())
                // relatedCommentId is nullable, and org.json's put with a null value removes the
                // key instead of storing it.
                it.put("comment_id", relatedCommentId)
                it.put("repost_type", repostType)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
    }

    override fun getImpressionType() = 90

    // With zero duration and zero percentage thresholds, no minimum view time or visible area is
    // required.
    override fun getMinValidDuration() = 0L

    override fun getMinViewablityDuration() = 0L

    override fun getMinViewabilityPercentage() = 0f
}
