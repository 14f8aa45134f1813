package com.ss.android.application.ugc

import com.google.gson.annotations.SerializedName

/**
 * Settings of the VE picture editor: the largest picture it edits, whether it is on, and the
 * quality that it saves at.
 */
data class UgcVEImageConfig(
        @SerializedName("max_image_width")
        val maxImageWidth: Int = 1920,

        @SerializedName("max_image_height")
        val maxImageHeight: Int = 1920,

        @SerializedName("enable_ve_image")
        val enableVeImage: Boolean = false,

        @SerializedName("quality_of_ve_image")
        val qualityOfVeImage: Int = 80
)
