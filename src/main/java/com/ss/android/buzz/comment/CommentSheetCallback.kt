package com.ss.android.buzz.comment

/** Hears the GIF that the reader picks in the comment module's GIF panel. */
interface CommentSheetCallback {
    fun onGifSelected(
        keyword: String?,
        url: String?,
        path: String?,
        width: Int,
        height: Int,
        emojiCategoryId: String?,
        emojiCategoryName: String?,
        emojiShowModule: String?
    )
}
