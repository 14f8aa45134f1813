package com.bytedance.i18n.android.common.video.bitrate.model

import com.ss.android.application.article.video.bitrate.BitrateItem
import com.ss.android.application.article.video.bitrate.VideoBitrate

/**
 * The rendition chosen for a play, how it was chosen (automatically, at what network speed) and
 * when.
 */
class BitrateInfo(
    val bitrateItem: BitrateItem?,
    val isAutoSelected: Boolean = true,
    val networkSpeed: Double = 0.0,
    val durationFromBitrateSelectToPlay: Long = System.currentTimeMillis()
) {
    /** The bitrate selector's form: the pick, the network sample time it was made on, and when. */
    constructor(bitrateItem: BitrateItem?, sampleTime: Long, selectTime: Long) :
        this(bitrateItem, durationFromBitrateSelectToPlay = selectTime)

    fun selectedBitrate(): BitrateItem? = bitrateItem

    /** The chosen rendition, where it is one of the video's url list. */
    val bitrate: VideoBitrate?
        get() = bitrateItem as? VideoBitrate
}
