/*
 * Shows a comment's detail page in a dialog fragment that takes its comment and window style from
 * its arguments. Callers open it only through the three-argument show, which stores the comment
 * and the fullscreen flag, because the base show overloads throw. onCreate reads the comment,
 * picks the style and registers on the default EventBus, and onViewCreated then binds the
 * presenter to the comment and commentId. Back presses and dismissSafely go through showSafely,
 * which lets the presenter dismiss first. A matching CommentDetailDismissEvent closes the dialog
 * directly.
 */
package com.ss.android.buzz.comment.launcher

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.event.CommentDetailDismissEvent
import com.ss.android.buzz.comment.likes.CommentLikesPresenter
import com.ss.android.uilib.base.page.AbsDialogFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import world.social.group.video.share.R

class BuzzCommentDetailDialogFragment : AbsDialogFragment(), CommentDetailPresenter.CommentDetailView,
        CommentLikesPresenter.CommentLikesView {

    companion object {

        private const val TAG = "comment_detail_dialog"
        private const val ARG_HOST_COMMENT = "host_comment"
        private const val ARG_WINDOW_FULL_SCREEN = "window_fullscreen"

    }

    private var fullscreen = false
    private var hostComment: Comment? = null
    /**
     * Passed to presenter.bind in onViewCreated, so it stays -1 unless setCommentId runs before
     * the view is created.
     */
    private var commentId = -1L
    override val containerId: Int
        get() = 0

    val presenter = CommentDetailPresenter(this)

    override fun isFullscreen(): Boolean {
        return fullscreen
    }

    override fun getChildManagerOrNull(): FragmentManager? {
        return childFragmentManager
    }

    override fun getChildManager(): FragmentManager {
        return childFragmentManager
    }

    private fun getHostComment(): Comment? {
        return arguments?.getParcelable(ARG_HOST_COMMENT)
    }

    override fun getFragmentContainerId(): Int {
        return R.id.fragment_container
    }

    override fun onStart() {
        super.onStart()
        // This runs after super.onStart, so the dialog's window already exists and is stretched to
        // fill the screen in both directions.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onFragmentDestroy() {
        super.onFragmentDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Any exception from the presenter is swallowed, so the base showSafely in finally still runs.
     */
    override fun showSafely() {
        try {
            if (presenter.canDismiss()) {
                presenter.dismiss()
            }
        } catch (e: Exception) {
        } finally {
            super.showSafely()
        }
    }

    private fun applyWindowStyle() {
        // Missing arguments or a missing flag give false. For example, show(manager, c, true)
        // leads to STYLE_NO_FRAME, and anything else leads to STYLE_NORMAL.
        fullscreen = arguments?.getBoolean(ARG_WINDOW_FULL_SCREEN, false) ?: false
        if (fullscreen) {
            setStyle(DialogFragment.STYLE_NO_FRAME,
                    R.style.a7)
        } else {
            setStyle(DialogFragment.STYLE_NORMAL,
                    R.style.a6)
        }
    }

    override fun dismissSafely() {
        if (parentFragment != null) {
            showSafely()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The theme set by applyWindowStyle in onCreate is used here. Back presses go to
        // dismissSafely instead of the default cancel.
        return object : Dialog(activity!!, theme) {
            override fun onBackPressed() {
                dismissSafely()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostComment = getHostComment()
        // Without a comment the fragment skips styling and EventBus registration, and onCreateView
        // then returns null.
        if (hostComment == null) {
            dismissSafely()
            return
        }
        applyWindowStyle()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe
    fun onCommentDetailDismiss(event: CommentDetailDismissEvent) {
        // Both id and groupId must match. super.dismissSafely bypasses this class's override,
        // which only acts when there is a parent fragment.
        if (hostComment?.id == event.comment.id &&
                hostComment?.groupId == event.comment.groupId) {
            // dismiss self
            super.dismissSafely()
        }
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        throw RuntimeException()
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        throw RuntimeException()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs only after onCreateView has returned a view, which needs hostComment,
        // so the non-null assertion holds.
        presenter.bind(hostComment!!, commentId)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        throw RuntimeException()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        if (hostComment == null) {
            return null
        }
        return inflater.inflate(R.layout.mu, container, false)
    }

    fun show(manager: FragmentManager, hostComment: Comment, fullscreen: Boolean) {
        // Once state is saved or the manager is destroyed, nothing is shown and no arguments are
        // set.
        if (manager.isStateSaved || manager.isDestroyed) {
            return
        }
        super.show(manager, TAG)
        val args = Bundle()
        args.putParcelable(ARG_HOST_COMMENT, hostComment)
        args.putBoolean(ARG_WINDOW_FULL_SCREEN, fullscreen)
        // The arguments are filled after super.show because its committed transaction runs later.
        // When arguments already exist, putAll overwrites the same keys.
        if (arguments == null) {
            arguments = args
        } else {
            arguments!!.putAll(args)
        }
    }

    fun setCommentId(commentId: Long) {
        this.commentId = commentId
    }
}
