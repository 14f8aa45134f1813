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
