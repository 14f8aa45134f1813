package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

/** Whether a post's comment bar shows over the web page that a link in its text opens. */
class CommentBarConfig {
    @SerializedName("enable")
    var isEnabled: Boolean = false
}
