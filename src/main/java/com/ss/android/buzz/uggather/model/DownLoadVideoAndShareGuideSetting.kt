package com.ss.android.buzz.uggather.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The share offer shown after a video is saved: its title and text, and whether the shared video
 * carries the watermark.
 */
@Parcelize
data class DownLoadVideoAndShareGuideSetting(
    @SerializedName("title") val title: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("allow_watermark") val allowWatermark: Boolean = true
) : Parcelable
