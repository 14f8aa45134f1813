package com.bytedance.i18n.business.home.service.model

import com.google.gson.annotations.SerializedName

/**
 * The configurable H5 channel of the home tab: its title and the page it opens.
 */
open class H5ChannelConfig {
    @SerializedName("url")
    var url: String? = null

    @SerializedName("title")
    var title: String? = null
}
