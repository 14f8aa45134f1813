package com.ss.android.buzz.category.model

import com.google.gson.annotations.SerializedName

/**
 * One tab's part of the server's category answer: the categories it shows.
 */
class CategoryListResponse {
    @SerializedName("categories")
    var categories: List<BuzzCategory>? = null
}
