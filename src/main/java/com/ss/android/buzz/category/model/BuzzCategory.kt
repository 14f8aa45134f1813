package com.ss.android.buzz.category.model

import com.google.gson.annotations.SerializedName

/** A category (channel) of the home feed, as the server lists it and the settings keep it. */
class BuzzCategory(
    @SerializedName("category")
    var id: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("allow_all_category")
    var allowAllCategory: Boolean = false
) {
    @SerializedName("type")
    var type = 0

    @SerializedName("display_name")
    var displayName: String? = null

    @SerializedName("icon_type")
    var iconType = 0

    /** 2: the tips come back whenever the category's activity id changes. */
    @SerializedName("tips_type")
    var tipsType = 0

    @SerializedName("activity_id")
    var activityId: String = ""

    /** 1: a plain dot on the tab; 2: the badge text. */
    @SerializedName("badge_style")
    var badgeStyle = 0

    @SerializedName("badge_text")
    var badgeText: String = ""

    @SerializedName("need_preload")
    var needPreload = false

    @SerializedName("skin")
    var skin: Skin? = null

    /** The page that an H5 category (type 20) shows. */
    @SerializedName("bundle_url")
    var bundleUrl: String? = null

    val url: String? get() = bundleUrl

    /** The app language that the list holding this category was fetched in. */
    @SerializedName("home_value")
    private var homeValue: String? = null

    fun setHomeValue(value: String) {
        homeValue = value
    }

    val categoryId: String get() = id

    val category: String get() = id

    val categoryName: String get() = name

    val skinInfo: Skin? get() = skin

    /** The image and colour behind the tabs while this category is shown. */
    class Skin {
        @SerializedName("skin_id")
        var skinId: String? = null

        @SerializedName("skin_url")
        var skinUrl: String? = null

        @SerializedName("lynx_skin_url")
        var lynxSkinUrl: String? = null

        @SerializedName("color")
        var color: String? = null

        val skinColor: String? get() = color

        val id: String? get() = skinId

        val categoryUrl: String? get() = skinUrl

        val lynxUrl: String? get() = lynxSkinUrl
    }
}
