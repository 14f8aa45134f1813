package com.ss.android.buzz.pushsetting.model

import com.google.gson.annotations.SerializedName

/**
 * One push setting as the server gives it: status 1 is on, 4 is off.
 */
class SettingItemModel(
    @SerializedName("key")
    var id: Int? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("status")
    var status: Int? = null
)
