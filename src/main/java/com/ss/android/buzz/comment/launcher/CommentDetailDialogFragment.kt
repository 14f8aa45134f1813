/*
 * Hosts a comment's detail page inside a dialog. Callers use showDetail(), which adds the fragment
 * and puts the host comment and fullscreen flag into its arguments, while the inherited show
 * methods throw. onCreate reads those arguments, dismisses if no comment is present, applies a
 * frameless or normal style and subscribes to EventBus. onViewCreated then asks its own
 * CommentDetailLauncher to place the detail page in the fragment_container of the inflated layout.
 * Dismissal by back key or by call first closes any showing detail page, then removes the dialog
 * with state loss allowed.
 */
package com.ss.android.buzz.comment.launcher

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.event.CommentDetailDismissEvent
import com.ss.android.buzz.comment.likes.LikesLauncher
import com.ss.android.uilib.base.page.DialogFragmentBase
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import world.social.group.video.share.R

class CommentDetailDialogFragment : DialogFragmentBase(), CommentDetailLauncher.LauncherHost, LikesLauncher.LikesHost {

    companion object {}

    private var windowFullscreen = false

    private var hostComment: Comment? = null
    /**
     * Never changed from -1 in this class; it is passed to the detail page as its position.
     */
    private var position: Long = -1

    /**
     * Hosted by this fragment, so it finds and replaces detail pages through the child manager in
     * fragment_container.
     */
    val detailLauncher = CommentDetailLauncher(this)

    override fun getChildManager(): FragmentManager {
        return childFragmentManager
    }

    override fun getLikesFragmentManager(): FragmentManager {
        return childFragmentManager
    }

    override fun getLikesContainerId(): Int {
        return 0
    }

    /**
     * Skipped when the fragment is not attached to a manager, so dismissing a dialog that was
     * never added does nothing.
     */
    override fun dismiss() {
        if (fragmentManager != null) {
            dismissAllowingStateLoss()
        }
    }

    private fun parseHostComment(): Comment? {
        // Gives null both when the argument is missing and when it holds something other than a
        // Comment.
        return arguments?.getParcelable<Parcelable>("host_comment")?.let {
            it as? Comment
        }
    }

    /**
     * Closing the detail page is best effort: any exception is swallowed, and the dialog is
     * dismissed in finally either way.
     */
    override fun dismissAllowingStateLoss() {
        try {
            if (detailLauncher.isShowing()) {
                detailLauncher.dismissDetail()
            }
        } catch (e: Exception) {
        } finally {
            super.dismissAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Guarded because onCreate can return before registering when there is no host comment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Stretches the window to match its parent on every resume, once the dialog and its window
        // exist.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    private fun applyWindowStyle() {
        // Missing arguments or a missing flag fall back to the normal style.
        windowFullscreen = arguments?.getBoolean("window_fullscreen", false) ?: false
        if (windowFullscreen) {
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.w)
        } else {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.v)
        }
    }
    /**
     * Reports the flag read in applyWindowStyle, which stays false until onCreate has run.
     */
    override fun isFullscreen2() = windowFullscreen

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Built with the theme chosen in applyWindowStyle; the back key goes through this
        // fragment's dismiss, so the detail page is closed first.
        return object : Dialog(activity!!, theme) {
            override fun onBackPressed() {
                this@CommentDetailDialogFragment.dismiss()
            }
        }
    }

    @Subscribe
    fun onCommentDetailDismiss(event: CommentDetailDismissEvent) {
        // Both groupId and itemId must equal the host comment's. super.dismiss skips this class's
        // override and its detail-closing step.
        if (hostComment?.groupId == event.comment.groupId && hostComment?.itemId == event.comment.itemId) {
            super.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostComment = parseHostComment()
        // Without a host comment the dialog dismisses itself and skips the style and EventBus
        // setup; onCreateView then returns no view.
        if (hostComment == null) {
            dismiss()
            return
        }
        applyWindowStyle()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    // The regular show methods are blocked; showDetail is the only entry point.
    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        throw RuntimeException()
    }

    override fun getContainerId(): Int {
        return R.id.fragment_container
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        throw RuntimeException()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // hostComment is non-null here because onCreateView returns null without it, and
        // onViewCreated is only called when a view exists.
        detailLauncher.show(hostComment!!, position)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        throw RuntimeException()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return if (hostComment == null) {
            null
        } else inflater.inflate(R.layout.comment_fragment_container, container, false)
    }

    /**
     * Returns silently when the manager is destroyed or has saved state. Arguments are set after
     * show(), which still works because show() commits a transaction instead of creating the
     * fragment at once, so onCreate reads them later; existing arguments are merged, not replaced.
     */
    fun showDetail(manager: FragmentManager, hostComment: Comment, fullscreen: Boolean) {
        if (manager.isDestroyed() || manager.isStateSaved()) {
            return
        }
        super.show(manager, "comment_detail_dialog")
        Bundle().also {
            it.putParcelable("host_comment", hostComment)
            it.putBoolean("window_fullscreen", fullscreen)
            if (arguments == null) {
                arguments = it
            } else {
                arguments!!.putAll(it)
            }
        }
    }
}
