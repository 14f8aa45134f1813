package com.ss.android.buzz.bridge

import com.google.gson.annotations.SerializedName

/**
 * What a web page asks to share, parsed from the bridge's share_params; key comes back to the page
 * with the share result.
 */
class ShareModel {
    @SerializedName("key")
    var key: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("text")
    var text: String? = null

    @SerializedName("image_url")
    var imageUrl: String? = null

    // The native dialogs fill the same fields under these names.
    var link: String?
        get() = url
        set(value) {
            url = value
        }

    var content: String?
        get() = text
        set(value) {
            text = value
        }
}
