package com.ss.android.buzz.section.challenge

import com.google.gson.annotations.SerializedName

/**
 * How many times each kind of challenge anchor is shown at most; 3 each by default.
 */
class AnchorShowCountConfig(
    @SerializedName("effect_count")
    val effectCount: Int = 3,
    @SerializedName("music_count")
    val musicCount: Int = 3,
    @SerializedName("filter_count")
    val filterCount: Int = 3,
    @SerializedName("sticker_count")
    val stickerCount: Int = 3,
    @SerializedName("auto_generate_video_count")
    val autoGenerateVideoCount: Int = 3,
    @SerializedName("template_count")
    val templateCount: Int = 3,
    @SerializedName("mv_count")
    val mvCount: Int = 3,
    @SerializedName("cc_template_edit_count")
    val ccTemplateEditCount: Int = 3
)
