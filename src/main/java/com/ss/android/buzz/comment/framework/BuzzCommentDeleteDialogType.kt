package com.ss.android.buzz.comment.framework

/**
 * How a comment's deletion is confirmed: NO deletes at once, the others ask with their own message.
 */
enum class BuzzCommentDeleteDialogType {
    NO,
    DELETE_SELF,
    DELETE_OTHER_USER
}
