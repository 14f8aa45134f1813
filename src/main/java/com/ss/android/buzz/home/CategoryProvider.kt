package com.ss.android.buzz.home

/** The look of the home tab's category bar: its text size and each category's background colour. */
interface CategoryProvider {
    fun getTabTextSize(): Float

    fun getBackgroundColor(categoryName: String): String?
}
