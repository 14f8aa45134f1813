package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

/**
 * A banner the server hands the main page: the page it opens, and whether its icon comes in with
 * an animation.
 */
class Banner(
    @SerializedName("schema") var schema: String? = null,
    @SerializedName("show_animation") var showAnimation: Boolean? = null
)
