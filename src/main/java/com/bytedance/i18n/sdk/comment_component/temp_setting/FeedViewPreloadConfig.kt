package com.bytedance.i18n.sdk.comment_component.temp_setting

import com.google.gson.annotations.SerializedName

/** Whether feed views preload their content once attached; an absent key leaves it on. */
class FeedViewPreloadConfig(
    @SerializedName("disable_view_preload")
    val disabled: Boolean = false
) {
    fun isDisabled(): Boolean = disabled
}
