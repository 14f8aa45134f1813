package com.ss.android.buzz.home.category.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * A badge was shown on the tab of [category].
 */
class CategoryBadgeShowEvent(
    @SerializedName("category_name")
    val category: String,
    @SerializedName("with_tips")
    val badgeType: String,
    @SerializedName("tips_type")
    val tipsType: Int,
    @SerializedName("activity_id")
    val activityId: String
) : AsyncEvent() {
    override fun getEventName(): String = "category_badge_show"
}

/**
 * Records the category the home tab is on, the list it chose from, and where that list came from.
 */
class RdCurrentCategoryEvent(
    @SerializedName("current_category")
    val currentCategory: String,
    @SerializedName("categories")
    val categories: String,
    @SerializedName("source")
    val source: String
) : AsyncEvent() {
    override fun getEventName(): String = "rd_current_category"

    enum class EventSource {
        LAUNCH,
        NETWORK
    }
}

/**
 * The skin a home category tab was shown with.
 */
class CategoryTabEvent(
    @SerializedName("category_name")
    val categoryName: String,
    @SerializedName("skin_id")
    val skinId: String?,
    @SerializedName("skin_url")
    val skinUrl: String?,
    @SerializedName("skin_color")
    val skinColor: String?,
    @SerializedName("background")
    val background: String
) : AsyncEvent() {
    override fun getEventName(): String = "category_tab_show"
}

/**
 * The cached category skins were deleted.
 */
class SkinClearEvent : AsyncEvent() {
    override fun getEventName(): String = "category_skin_clear"
}

/**
 * A skin image of [categoryName] ([type] "category" or "lynx") began to download.
 */
class SkinDownloadStartEvent(
    @SerializedName("category_name")
    val categoryName: String,
    @SerializedName("skin_id")
    val skinId: String?,
    @SerializedName("skin_url")
    val skinUrl: String?,
    @SerializedName("lynx_skin_url")
    val lynxSkinUrl: String?,
    @SerializedName("type")
    val type: String
) : AsyncEvent() {
    override fun getEventName(): String = "category_skin_download_start"
}

/**
 * A skin image download ended, with [result] "success" or "fail".
 */
class SkinDownloadResultEvent(
    @SerializedName("category_name")
    val categoryName: String,
    @SerializedName("skin_id")
    val skinId: String?,
    @SerializedName("skin_url")
    val skinUrl: String?,
    @SerializedName("lynx_skin_url")
    val lynxSkinUrl: String?,
    @SerializedName("type")
    val type: String,
    @SerializedName("result")
    val result: String
) : AsyncEvent() {
    override fun getEventName(): String = "category_skin_download_result"
}

/**
 * A cached skin image was decoded in [duration] ms, with [result] "success" or "fail".
 */
class SkinThumbnailDecodedEvent(
    @SerializedName("category_name")
    val categoryName: String,
    @SerializedName("skin_id")
    val skinId: String?,
    @SerializedName("skin_url")
    val skinUrl: String?,
    @SerializedName("lynx_skin_url")
    val lynxSkinUrl: String?,
    @SerializedName("type")
    val type: String,
    @SerializedName("duration")
    val duration: Long,
    @SerializedName("result")
    val result: String
) : AsyncEvent() {
    override fun getEventName(): String = "category_skin_thumbnail_decoded"
}
