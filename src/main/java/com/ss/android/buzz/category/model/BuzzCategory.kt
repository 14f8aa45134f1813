package com.ss.android.buzz.category.model

import com.google.gson.annotations.SerializedName

/** A category (channel) of the home feed, as the server lists it and the settings keep it. */
class BuzzCategory(
    @SerializedName("category")
    var id: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("allow_all_category")
    var allowAllCategory: Boolean = false
) {
    @SerializedName("type")
    var type = 0

    val categoryId: String get() = id
}
