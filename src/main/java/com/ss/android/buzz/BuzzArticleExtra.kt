package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

/**
 * What has been done to a post since it was published: featured, pinned, deleted or made a trend.
 */
class BuzzArticleExtra {
    @SerializedName("featured_status")
    var featuredStatus: Int = 0

    @SerializedName("stick_status")
    var stickStatus: Int = 0

    @SerializedName("delete_status")
    var deleteStatus: Int = 0

    @SerializedName("trend_status")
    var trendStatus: Int = 0

    @SerializedName("trend_link")
    var trendLink: String? = null

    @SerializedName("div_type")
    var divType: String? = null

    @SerializedName("is_popular")
    var isPopular: Boolean? = null

    @SerializedName("trend_style")
    var trendStyle: Int? = null

    @SerializedName("trend_info")
    var trendInfo: TrendingForumInfo? = null

    /** How the trend is shown on the post: 1 with its icon. */
    @SerializedName("display_type")
    var displayType: Int? = null

    @SerializedName("immersive_trend_link")
    var immersiveTrendLink: String? = null

    @SerializedName("vertical_immersive_show")
    var verticalImmersiveShow: Boolean = false

    /** 1 when the user likes the post. */
    @SerializedName("digg_status")
    var diggStatus: Int = 0

    /** 1 when the user saved the post. */
    @SerializedName("favorite_status")
    var favoriteStatus: Int = 0

    /** The link that the post's topic opens: the immersive one where given, else the trend link. */
    val schemaUrl: String? get() = immersiveTrendLink ?: trendLink

    /** The kind of the post's topic (its trend type), null without one. */
    val topicId: Int? get() = trendInfo?.trendType

    val topic: BuzzTopicInfo? get() = trendInfo

    fun hasTopic(): Boolean = trendInfo != null
}
