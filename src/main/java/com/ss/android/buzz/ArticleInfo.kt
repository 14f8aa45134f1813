package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

/**
 * An article's current counts and the user's marks on it, as the article info request gives them;
 * a page merges them into its ArticleModel. isAvailable is false when the server forbids the
 * article.
 */
class ArticleInfo {
    @SerializedName("group_id")
    var groupId: Long = 0L

    @SerializedName("user_repin")
    var userRepin: Int = 0

    @SerializedName("user_digg")
    var userDig: Int = 0

    @SerializedName("digg_count")
    var digNum: Int = 0

    @SerializedName("comment_count")
    var commentNum: Int = 0

    @SerializedName("user_bury")
    var userBury: Int = 0

    @SerializedName("bury_count")
    var buryNum: Int = 0

    @SerializedName("pinned")
    var pinned: Boolean = false

    @SerializedName("view_count")
    var viewCount: Int = 0

    @SerializedName("repost_count")
    var repostCount: Int = 0

    @SerializedName("impression_count")
    var impressionCount: Long = 0

    @SerializedName("share_count")
    var shareNum: Int = 0

    @Transient
    var isAvailable: Boolean = true
}
