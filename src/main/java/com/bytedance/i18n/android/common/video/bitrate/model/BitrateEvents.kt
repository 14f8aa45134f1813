package com.bytedance.i18n.android.common.video.bitrate.model

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** The rendition picked by network speed: the speed, how many renditions, the gap and index of the pick. */
class BitrateSelectionEvent(
    @SerializedName("bit_speed") val bitSpeed: Int,
    @SerializedName("bit_rate_size") val bitRateSize: Int,
    @SerializedName("bit_rate_fit") val bitRateFit: Int,
    @SerializedName("bit_rate_index") val bitRateIndex: Int
) : AsyncEvent() {
    override fun getTagName() = "video_bitrate_select"
}

/** The rendition picked for a resolution (manual or default), and by which rule ("from"). */
class BitrateSearchEvent(
    @SerializedName("start_time") val startTime: Int,
    @SerializedName("target_resolution") val targetResolution: Int,
    @SerializedName("bit_rate") val bitRate: Int,
    @SerializedName("from") val from: String
) : AsyncEvent() {
    override fun getTagName() = "video_bitrate_search"
}

/** The rendition picked below the default bitrate, on the network it was picked on ("wifi" or "4g"). */
class BitrateDefaultEvent(
    @SerializedName("start_time") val startTime: Int,
    @SerializedName("bit_rate") val bitRate: Int,
    @SerializedName("target_bit_rate") val targetBitRate: Int,
    @SerializedName("network") val network: String
) : AsyncEvent() {
    override fun getTagName() = "video_bitrate_default"
}
