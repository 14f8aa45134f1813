package com.ss.android.buzz.comment.likes

import androidx.fragment.app.FragmentManager

/** What opens the list of the users who liked a comment over a comment page. */
interface LikesLauncher {
    /** The page that the likes list opens over: in its container, or as a dialog where that is 0. */
    interface LikesHost {
        fun getLikesFragmentManager(): FragmentManager

        fun getLikesContainerId(): Int

        fun isFullscreen2(): Boolean
    }
}
