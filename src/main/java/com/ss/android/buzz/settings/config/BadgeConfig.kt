/*
 * Gson-mapped settings for badge and promote display: one switch for showing the badge, flags for
 * whether badges were shown or clicked in two places, and a promote page link.
 */
package com.ss.android.buzz.settings.config

import com.google.gson.annotations.SerializedName

/**
 * Every type is nullable, so callers must handle null even though each default is false or null.
 */
class BadgeConfig(
        @SerializedName("enable_show_badge")
        var enableShowBadge: Boolean? = false,
        @SerializedName("has_show_badge_in_setting_btn")
        var hasShowBadgeInSettingBtn: Boolean? = false,
        @SerializedName("has_click_badge_in_setting_btn")
        var hasClickBadgeInSettingBtn: Boolean? = false,
        @SerializedName("has_click_badge_in_creator_center")
        var hasClickBadgeInCreatorCenter: Boolean? = false,
        @SerializedName("promote_page_link")
        var promotePageLink: String? = null,
        @SerializedName("has_show_promote_tips")
        var hasShowPromoteTips: Boolean? = false
)
