package com.bytedance.i18n.search.setting.model

import com.google.gson.annotations.SerializedName

/** The image shown on the title of a trending topic suggestion. */
class SearchSugTitleImageConfig(
    @SerializedName("enable_icon")
    val enableIcon: Boolean = false,
    @SerializedName("icon_url")
    val iconUrl: String = "",
    @SerializedName("icon_width")
    val iconWidth: Int = 0,
    @SerializedName("icon_height")
    val iconHeight: Int = 0
) {
    // The same fields under the names that the suggestion rows read.
    val enabled: Boolean get() = enableIcon
    val imageUrl: String get() = iconUrl
    val width: Int get() = iconWidth
    val height: Int get() = iconHeight
}
