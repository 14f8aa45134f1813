package com.bytedance.i18n.sdk.core.view_preloader.smart_preload.frequencyfirst

import com.google.gson.annotations.SerializedName

/** A view to preload for a page: its layout's or class's name and how many. */
class PreloadCandidate {
    @SerializedName("className")
    var className: String = ""

    @SerializedName("layoutName")
    var layoutName: String = ""

    @SerializedName("count")
    var count = 0
}
