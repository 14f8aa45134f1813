package com.ss.android.buzz.privacy.model

import com.google.gson.annotations.SerializedName

/**
 * One privacy setting as the server gives it: its id, title, current value and the description of
 * each option.
 */
data class SettingItem(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("value")
    val value: Int = 0,
    @SerializedName("descriptions")
    val descriptions: List<String> = emptyList()
)
