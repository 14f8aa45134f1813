/*
 * Gson model of one trending forum entry, with its rank, name, link, counts, image, id and opinion
 * end time; every field is nullable and defaults to null.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

class TrendingForumInfo(
    @SerializedName("trend_type")
    var trendType: Int? = null,
    @SerializedName("rank")
    var rank: Int? = null,
    @SerializedName("forum_name")
    var forumName: String? = null,
    @SerializedName("link")
    var link: String? = null,
    @SerializedName("talk_count")
    var talkCount: Long? = null,
    @SerializedName("views_count")
    var viewCount: Long? = null,
    @SerializedName("display_image")
    var displayImage: BzImage? = null,
    @SerializedName("forum_id")
    var forumId: Long? = null,
    @SerializedName("opinion_forum_activity_end_time")
    var opinionEndTime: Long? = null
) {
    /**
     * Empty, but it gives the class a Companion that extension functions can target.
     */
    companion object
}
