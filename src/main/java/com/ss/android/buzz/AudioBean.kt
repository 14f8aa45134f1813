package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

/**
 * One recording: its id, its length and the addresses it can be played from.
 */
class AudioBean {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("duration")
    var duration: Long = 0

    @SerializedName("url_list")
    var urlList: List<String>? = null
}
