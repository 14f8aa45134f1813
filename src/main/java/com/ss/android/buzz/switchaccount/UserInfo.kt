/*
 * Gson-mapped profile of an account. Every field is mutable and has a default, so constructing it
 * with no arguments gives userId 0, null strings, an empty list and no city.
 */
package com.ss.android.buzz.switchaccount

import com.google.gson.annotations.SerializedName

class UserInfo(
    @SerializedName("userId") var userId: Long = 0,
    @SerializedName("userName") var userName: String? = null,
    @SerializedName("avatarUrl") var avatarUrl: String? = null,
    @SerializedName("userAuthInfo") var userAuthInfo: String? = null,
    @SerializedName("locale") var locale: String? = null,
    @SerializedName("sub_languages") var subLanguages: List<String> = mutableListOf(),
    @SerializedName("city") var city: City? = null,
    @SerializedName("platform") var platform: String? = null)
