package com.ss.android.buzz.share.config

import com.google.gson.annotations.SerializedName

/**
 * How shared videos are downloaded; the server sends it as an object. With the quality choice on,
 * a share may take a lower definition of the video: the split between 240p and 540p when both are
 * at least sizeThresholdMb large, or the lowest one first within cooldownHours of the last showing.
 */
class ShareVideoDownloadConfig(
    @SerializedName("choose_dialog_enable")
    val isChooseDialogEnabled: Boolean = false,
    @SerializedName("split_quality_enable")
    val isSplitQualityEnabled: Boolean = false,
    @SerializedName("low_quality_first")
    val isLowQualityFirst: Boolean = false,
    @SerializedName("cooldown_hours")
    val cooldownHours: Int = 24,
    @SerializedName("size_threshold_mb")
    val sizeThresholdMb: Int = 10
)
