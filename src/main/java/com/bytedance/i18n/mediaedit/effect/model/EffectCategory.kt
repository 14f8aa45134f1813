package com.bytedance.i18n.mediaedit.effect.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The category an effect was picked from: its id, name and key.
 */
@Parcelize
data class EffectCategory(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("key") val key: String
) : Parcelable
