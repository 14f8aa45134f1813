package com.bytedance.i18n.search.setting.model

import com.google.gson.annotations.SerializedName

/** The image shown on the title of a trending topic suggestion. */
class SearchSugTitleImageConfig(
    @SerializedName("enabled")
    val enabled: Boolean = false,
    @SerializedName("image_url")
    val imageUrl: String = "",
    @SerializedName("width")
    val width: Int = 0,
    @SerializedName("height")
    val height: Int = 0
)
