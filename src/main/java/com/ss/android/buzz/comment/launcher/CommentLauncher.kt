package com.ss.android.buzz.comment.launcher

import androidx.fragment.app.FragmentManager

/** What opens the comment sheets of a post. */
interface CommentLauncher {
    /** A comment sheet: the comment pages open in its child fragments. */
    interface CommentDetailView {
        val childManager: FragmentManager

        fun isFullscreen(): Boolean

        /** Closes the sheet, where its fragment manager still has it. */
        fun dismissSafely()
    }
}
