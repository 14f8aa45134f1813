/*
 * Opens a comment's detail page either as a fragment in the host's container or, when the host
 * reports no container, in a new CommentDetailDialogFragment. The host supplies the fragment
 * manager, container id and fullscreen flag through LauncherHost, and the container id picks the
 * path in both show() and currentDetail(). For the dialog path the launcher keeps only a weak
 * reference to the dialog and finds the detail page through the dialog's own launcher, so
 * isShowing() and dismissDetail() work on either path.
 */
package com.ss.android.buzz.comment.launcher

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.detail.CommentDetailFragment
import java.lang.ref.WeakReference
import world.social.group.video.share.R

class CommentDetailLauncher(val host: LauncherHost) {

    companion object

    /**
     * The default container id 0 and fullscreen false select the dialog path with the normal
     * style.
     */
    interface LauncherHost {

        fun getChildManager(): FragmentManager

        fun getContainerId(): Int {
            return 0
        }

        fun isFullscreen(): Boolean {
            return false
        }
    }

    /**
     * Weak, so the launcher does not keep a dismissed dialog alive; once the dialog is collected,
     * currentDetail reports nothing.
     */
    private var dialogRef: WeakReference<CommentDetailDialogFragment>? = null

    fun isShowing(): Boolean {
        return currentDetail() != null
    }

    fun dismissDetail() {
        currentDetail()?.closeDetail()
    }

    private fun currentDetail(): CommentDetailFragment? {
        val containerId = host.getContainerId()
        // Any id above 0 counts as a container, and a page is found only when the fragment in it
        // is a CommentDetailFragment.
        if (containerId > 0) {
            val fragment = host.getChildManager().findFragmentById(containerId)
            return if (fragment is CommentDetailFragment) fragment else null
        }

        // Without a container the detail lives inside the dialog opened by show().
        return dialogRef?.get()?.detailLauncher?.currentDetail()
    }

    fun show(hostComment: Comment, position: Long) {
        val manager = host.getChildManager()
        val containerId = host.getContainerId()
        if (containerId > 0) {
            showDetailFragment(hostComment, manager, containerId, position)
        } else {
            CommentDetailDialogFragment().also {
                it.showDetail(manager, hostComment, host.isFullscreen())
                // Replaces any earlier reference, so only the most recently opened dialog is
                // tracked.
                dialogRef = WeakReference(it)
            }
        }
    }

    private fun showDetailFragment(
        comment: Comment,
        manager: FragmentManager,
        containerId: Int,
        position: Long
    ) {
        val detailFragment = CommentDetailFragment()
        detailFragment.arguments = Bundle().also {
            it.putParcelable("host_comment", comment)
        }
        detailFragment.setPosition(position)

        // The animations are set before replace so they apply to it; replace removes any fragment
        // already in the container, and commit runs the transaction asynchronously.
        manager.beginTransaction().setCustomAnimations(R.anim.ah, R.anim.ak)
            .replace(containerId, detailFragment, "comment_detail_fragment_tag")
            .setCustomAnimations(R.anim.ah, R.anim.ak)
            .commit()
    }
}
