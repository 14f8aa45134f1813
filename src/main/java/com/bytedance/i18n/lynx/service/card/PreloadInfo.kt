package com.bytedance.i18n.lynx.service.card

import com.google.gson.annotations.SerializedName

/**
 * A resource that a Lynx card loads ahead: its URL and its type.
 */
class PreloadInfo {
    @JvmField
    @SerializedName("url")
    var url: String? = null

    @JvmField
    @SerializedName("res_type")
    var resType: String? = null
}
