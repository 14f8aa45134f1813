package com.ss.android.buzz.comment

/**
 * Hears the GIF that the reader picks in the comment module's GIF panel: a saved one, or one found
 * online. A listener answers the kind its panel offers; the other is ignored.
 */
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
    ) {
    }

    /** An online GIF: where it was picked (resultFrom), its address, size and search ids. */
    fun onOnlineGifSelected(
        resultFrom: String?,
        groupId: String?,
        url: String?,
        width: Int,
        height: Int,
        keyword: String?,
        gifId: String?,
        encryptId: String?
    ) {
    }
}
