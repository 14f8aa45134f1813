/*
 * Gson-mapped display switch with its URL, defaulting to false and an empty url.
 */
package com.ss.android.buzz.settings.config

import com.google.gson.annotations.SerializedName

class ShowUrlConfig(
        @SerializedName("is_show")
        var isShow: Boolean = false,
        @SerializedName("url")
        var url: String = ""
)
