package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

/**
 * A tip shown on a post, such as a warning, with where it leads.
 */
class ArticleTipsModel {
    @SerializedName("tips_type")
    var type: Int = 0

    @SerializedName("message")
    var text: String? = null

    @SerializedName("icon_url")
    var iconUrl: String? = null

    @SerializedName("jumper_url")
    var jumperUrl: String? = null
}
