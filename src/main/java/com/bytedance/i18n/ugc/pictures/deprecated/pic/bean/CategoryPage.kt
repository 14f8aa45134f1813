/*
 * Gson-mapped page of categories with a has-more flag and cursor; error is @Transient, so JSON
 * never fills it, and isSuccess is true whenever it stays null.
 */
package com.bytedance.i18n.ugc.pictures.deprecated.pic.bean

import com.google.gson.annotations.SerializedName

class CategoryPage(
        @SerializedName("items")
        val categories: List<PicCategory> = ArrayList(),

        @SerializedName("has_more")
        val hasMore: Boolean = false,

        @SerializedName("cursor")
        val cursor: Int = 0,

        @Transient
        val error: Exception? = null
) {
    val isSuccess: Boolean
        get() = error == null

    /**
     * Not mapped from JSON; PicCategoryFetcher sets it to the offset the page was requested with.
     */
    var offset = 0
}
