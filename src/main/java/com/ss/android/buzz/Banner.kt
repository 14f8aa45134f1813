package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

/**
 * A banner the server hands the main page and the share panel: the page it opens, whether its icon
 * comes in with an animation, its picture and link, and how many hours the panel keeps it.
 */
class Banner(
    @SerializedName("schema") var schema: String? = null,
    @SerializedName("show_animation") var showAnimation: Boolean? = null,
    @SerializedName("image") var image: Image? = null,
    @SerializedName("open_url") var openUrl: String? = null,
    @SerializedName("expire_hours") var expire_hours: Int? = null
) {
    /** The banner's picture. */
    class Image(@SerializedName("url") var url: String? = null)
}
