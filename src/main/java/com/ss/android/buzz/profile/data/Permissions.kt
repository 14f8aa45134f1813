/*
 * Holds the server's permission flags and is parcelled by the Parcelize plugin; both flags are
 * false unless set.
 */
package com.ss.android.buzz.profile.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * What the server allows a user to do.
 */
@Parcelize
class Permissions(
    @JvmField
    @SerializedName("SpecialPartnerLink")
    var specialPartnerLink: Boolean = false,
    @JvmField
    @SerializedName("Website")
    var website: Boolean = false
) : Parcelable {

    fun isSpecialPartnerLink(): Boolean = specialPartnerLink

    fun isWebsiteEnabled(): Boolean = website
}
