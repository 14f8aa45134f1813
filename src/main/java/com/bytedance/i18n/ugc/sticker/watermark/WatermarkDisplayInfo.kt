/*
 * Gson-mapped watermark display options: whether to show user name and id, and the name's font
 * color and size.
 */
package com.bytedance.i18n.ugc.sticker.watermark

import com.google.gson.annotations.SerializedName

data class WatermarkDisplayInfo(
    @SerializedName("show_username") val showUserName: Boolean = false,
    @SerializedName("show_uid") val showUserId: Boolean = false,
    @SerializedName("username_font_color") val fontColorStr: String? = "",
    @SerializedName("username_font_size") val fontSize: Float? = 0f
)
