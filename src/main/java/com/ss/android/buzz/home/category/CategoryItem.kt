package com.ss.android.buzz.home.category

import android.graphics.Bitmap

/**
 * The skin of a home category: the status bar colour and the background image behind its tabs,
 * kept as a bitmap and as Base64 for storage.
 */
class CategoryItem(
    var category: String = "",
    var statusBarColor: String = "",
    var bitmap: Bitmap? = null,
    var backgroundBase64: String = "",
    var isSkinCategory: Boolean = false
) {
    /** The skin's colour, which the status bar and the tab bar behind the category share. */
    val backgroundColor: String?
        get() = statusBarColor.ifEmpty { null }
}
