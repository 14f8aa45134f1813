package com.bytedance.i18n.ugc.velite.video.editor

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * What the lite video editor opens on: the editor model stored under [stateId], the post's trace
 * id, and whether editing is turned off.
 */
@Parcelize
data class VELiteVideoEditServiceInputParams(
    val stateId: Long,
    val traceId: String,
    val disableEdit: Boolean
) : Parcelable
