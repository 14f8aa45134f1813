package com.bytedance.i18n.sdk.core.view_preloader.smart_preload.orderfisrt

import com.google.gson.annotations.SerializedName

/** A view that a page inflated, in the order the page asked for it, and how many times. */
class OrderFirstViewRecord {
    @SerializedName("className")
    var className: String = ""

    @SerializedName("layoutName")
    var layoutName: String = ""

    @SerializedName("count")
    var count = 0
}
