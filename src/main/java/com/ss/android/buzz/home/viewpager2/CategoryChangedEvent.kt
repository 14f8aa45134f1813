/*
 * Async statistics event "rd_category_changed"; Gson serialises the previous and current category
 * ints and the category list string under pre_category, cur_category and categories.
 */
package com.ss.android.buzz.home.viewpager2

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class CategoryChangedEvent(
    @SerializedName("pre_category") val preCategory: Int,
    @SerializedName("cur_category") val currentCategory: Int,
    @SerializedName("categories") val categories: String,
) : AsyncEvent() {

    override fun eventName(): String = "rd_category_changed"
}
