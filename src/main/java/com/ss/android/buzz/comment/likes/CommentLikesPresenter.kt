package com.ss.android.buzz.comment.likes

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ss.android.buzz.comment.Comment

/**
 * Opens and closes the list of the users who liked a comment over a host page: the list
 * (BuzzLikeListDialog) goes into the host's container, or into the likes dialog
 * (BuzzCommentLikedUserListDialogFragment) where the host has no container.
 */
class CommentLikesPresenter private constructor(private val host: Host?, private val view: CommentLikesView?) {
    constructor(host: Host) : this(host, null)

    constructor(view: CommentLikesView) : this(null, view)

    interface Host {
        fun getHostFragmentManager(): FragmentManager

        fun getContainerId(): Int

        fun isFullScreen(): Boolean
    }

    /** A dialog that holds the likes list in its own container. */
    interface CommentLikesView {
        val containerId: Int

        fun isFullscreen(): Boolean

        fun getChildManagerOrNull(): FragmentManager?
    }

    /** Posted on the event bus when the likes list of a comment opens. */
    class CommentShowEvent(val comment: Comment)

    /** Posted on the event bus when the likes list of a comment closes. */
    class CommentDismissEvent(val comment: Comment)

    private fun manager(): FragmentManager? = host?.getHostFragmentManager() ?: view?.getChildManagerOrNull()

    private fun shown(): Fragment? = manager()?.let { it.findFragmentByTag(LIKES_LIST_TAG) ?: it.findFragmentByTag(LIKES_DIALOG_TAG) }

    fun show(comment: Comment) {
        val host = host ?: return
        open(host.getHostFragmentManager(), host.getContainerId(), host.isFullScreen(), comment)
    }

    /** Puts the likes list of the comment into the view's container. */
    fun bind(comment: Comment) {
        val view = view ?: return
        open(view.getChildManagerOrNull() ?: return, view.containerId, view.isFullscreen(), comment)
    }

    private fun open(manager: FragmentManager, containerId: Int, fullscreen: Boolean, comment: Comment) {
        if (containerId == 0) {
            BuzzCommentLikedUserListDialogFragment().show(manager, comment, fullscreen)
        } else {
            manager.beginTransaction().add(containerId, BuzzLikeListDialog.newInstance(comment), LIKES_LIST_TAG)
                .addToBackStack(LIKES_LIST_TAG).commitAllowingStateLoss()
        }
    }

    fun isShowing(): Boolean = shown() != null

    /** True while the likes list stands in the container, where it closes itself. */
    fun canDismiss(): Boolean = manager()?.findFragmentByTag(LIKES_LIST_TAG) is BuzzLikeListDialog

    fun dismiss() {
        (manager()?.findFragmentByTag(LIKES_LIST_TAG) as? BuzzLikeListDialog)?.dragWrapper?.dismiss()
    }

    fun hide() {
        val list = shown() ?: return
        if (list is DialogFragment) {
            list.dismissAllowingStateLoss()
        } else {
            host?.getHostFragmentManager()?.beginTransaction()?.remove(list)?.commitAllowingStateLoss()
        }
    }

    companion object {
        private const val LIKES_LIST_TAG = "com.ss.android.buzz.comment.likes.BuzzLikeListDialog"
        private const val LIKES_DIALOG_TAG = "like_list"
    }
}
