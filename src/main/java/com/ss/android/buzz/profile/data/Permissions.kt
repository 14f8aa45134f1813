package com.ss.android.buzz.profile.data

import com.google.gson.annotations.SerializedName

/**
 * What the server allows a user to do.
 */
class Permissions {

    @JvmField
    @SerializedName("SpecialPartnerLink")
    var specialPartnerLink: Boolean = false

    fun isSpecialPartnerLink(): Boolean = specialPartnerLink
}
