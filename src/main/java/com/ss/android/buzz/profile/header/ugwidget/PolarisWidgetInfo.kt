package com.ss.android.buzz.profile.header.ugwidget

import com.google.gson.annotations.SerializedName

/** The Polaris widget that a profile shows as an entrance; without content it is not shown. */
class PolarisWidgetInfo(
    @SerializedName("content")
    private val content: Content? = null
) {
    fun content() = content

    /** The entrance's title, icon, the link that a click opens, and whether its name is hidden. */
    class Content(
        @SerializedName("title")
        private val title: String? = null,
        @SerializedName("icon")
        private val icon: String? = null,
        @SerializedName("scheme_url")
        private val schemeUrl: String? = null,
        @SerializedName("hide_name")
        private val nameHidden: Boolean = false
    ) {
        fun title() = title

        fun icon() = icon

        fun schemeUrl() = schemeUrl

        fun isNameHidden() = nameHidden
    }
}
