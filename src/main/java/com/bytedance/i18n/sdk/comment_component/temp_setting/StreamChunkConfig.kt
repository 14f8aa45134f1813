package com.bytedance.i18n.sdk.comment_component.temp_setting

import com.google.gson.annotations.SerializedName

/**
 * How the feed stream is read in chunks. A settings value, read from JSON.
 */
class StreamChunkConfig {
    @SerializedName("send_config")
    var sendConfig: Boolean = false
}
