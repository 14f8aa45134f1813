package com.ss.android.buzz.comment.likes

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ss.android.buzz.comment.Comment

/**
 * Opens and closes the list of the users who liked a comment over a host page: the list is the
 * fragment that the host's fragment manager holds under the likes list's tag, or the likes dialog.
 */
class CommentLikesPresenter(private val host: Host) {
    interface Host {
        fun getHostFragmentManager(): FragmentManager

        fun getContainerId(): Int

        fun isFullScreen(): Boolean
    }

    private fun shown(): Fragment? = host.getHostFragmentManager().let { it.findFragmentByTag(LIKES_LIST_TAG) ?: it.findFragmentByTag(LIKES_DIALOG_TAG) }

    /**
     * The likes list (BuzzLikeListDialog in BuzzCommentLikedUserListDialogFragment) is out of the
     * build for want of its network and list classes, so there is none to open yet: nothing opens.
     */
    @Suppress("UNUSED_PARAMETER")
    fun show(comment: Comment) {
    }

    fun isShowing(): Boolean = shown() != null

    fun hide() {
        val list = shown() ?: return
        if (list is DialogFragment) {
            list.dismissAllowingStateLoss()
        } else {
            host.getHostFragmentManager().beginTransaction().remove(list).commitAllowingStateLoss()
        }
    }

    companion object {
        private const val LIKES_LIST_TAG = "com.ss.android.buzz.comment.likes.BuzzLikeListDialog"
        private const val LIKES_DIALOG_TAG = "like_list"
    }
}
