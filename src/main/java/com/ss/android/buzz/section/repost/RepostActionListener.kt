package com.ss.android.buzz.section.repost

/**
 * Told which repost the user picked in a repost dialog: a repost at once without text, or one with
 * the user's own text, which opens the editor; and when the dialog closes without a pick. Each
 * name a dialog calls falls back to the plain callback of its kind.
 */
interface RepostActionListener {
    fun onRepostWithoutText() {
    }

    fun onRepost() = onRepostWithoutText()

    fun onFastRepostClick() = onRepost()

    fun onRepostWithText() {
    }

    fun onRepostWithComment() = onRepostWithText()

    fun onRepostClick() = onRepostWithComment()

    fun onRepostWithCommentClick() = onRepostWithComment()

    fun onDismiss() {
    }

    fun onClose() = onDismiss()
}
