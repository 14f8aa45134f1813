package com.ss.android.buzz.feed.config

import com.google.gson.annotations.SerializedName

/**
 * How the feed plays videos in one scene, as the stream sends it and local settings keep it; every
 * flag is off until the stream turns it on.
 */
class VideoPlayConfig {
    @SerializedName("auto_play")
    @JvmField
    var autoPlay: Boolean = false

    @SerializedName("default_mute")
    @JvmField
    var defaultMute: Boolean = false

    @SerializedName("direct_play")
    @JvmField
    var directPlay: Boolean = false

    @SerializedName("full_screen_into_immersive")
    @JvmField
    var fullScreenIntoImmersive: Boolean = false

    @SerializedName("show_title")
    @JvmField
    var showTitle: Boolean = false

    @SerializedName("has_cover")
    @JvmField
    var hasCover: Boolean = false
}
