/*
 * Shows the users who liked a comment in a dialog fragment, configured from arguments written by
 * the three-argument show, since the base show overloads throw. onCreate reads the comment, sets a
 * frameless style and registers on the default EventBus. onViewCreated binds the presenter when a
 * comment is present. When a parent fragment exists, dismissSafely calls showSafely, which hands
 * off to the presenter if it can dismiss and otherwise to the base showSafely. A
 * CommentDismissEvent with the same commentId closes the dialog directly.
 */
package com.ss.android.buzz.comment.likes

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
import com.ss.android.uilib.base.page.AbsDialogFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import world.social.group.video.share.R

class BuzzCommentLikedUserListDialogFragment : AbsDialogFragment(), CommentLikesPresenter.CommentLikesView {

    private val presenter = CommentLikesPresenter(this)

    private var fullscreen = false
    override val containerId: Int
        get() = R.id.fragment_container

    private var comment: Comment? = null

    override fun isFullscreen(): Boolean {
        return fullscreen
    }

    override fun getChildManagerOrNull(): FragmentManager? {
        // childFragmentManager throws when the fragment is not attached, so null is returned until
        // it is added.
        return if (isAdded) childFragmentManager else null
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onFragmentDestroy() {
        super.onFragmentDestroy()
        // Registration happens only in onCreate, so it is checked before unregistering.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun showSafely() {
        // Only one path runs: the presenter's dismiss when it is allowed, otherwise the base
        // showSafely.
        if (presenter.canDismiss()) {
            presenter.dismiss()
        } else {
            super.showSafely()
        }
    }

    private fun applyWindowStyle() {
        // Both branches use STYLE_NO_FRAME, so the flag only picks the theme. A missing flag means
        // false.
        fullscreen = arguments?.getBoolean(ARGUMENTS_KEY_FULLSCREEN, false) ?: false
        if (fullscreen) {
            setStyle(DialogFragment.STYLE_NO_FRAME,
                    R.style.a2)
        } else {
            setStyle(DialogFragment.STYLE_NO_FRAME,
                    R.style.a1)
        }
    }

    override fun dismissSafely() {
        if (parentFragment != null) {
            showSafely()
        }
    }

    @Subscribe
    fun onLikedUserListDismiss(event: CommentLikesPresenter.CommentDismissEvent) {
        // Only commentId is compared, and a null comment never matches. super.dismissSafely skips
        // the parent-fragment check in this class's override.
        if (comment?.commentId == event.comment.commentId) {
            // dismiss self
            super.dismissSafely()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        comment = arguments?.getParcelable(ARGUMENTS_KEY_COMMENT)
        // With no comment the method does not return, so styling and EventBus registration still
        // happen. onCreateView then returns null, and bind never runs.
        if (comment == null) {
            dismissSafely()
        }
        applyWindowStyle()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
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
        comment?.run {
            presenter.bind(this)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        throw RuntimeException()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        if (comment == null) {
            return null
        }
        return inflater.inflate(R.layout.mu, container, false)
    }

    fun show(manager: FragmentManager, comment: Comment, fullscreen: Boolean) {
        // super.show uses TAG. The bundle is merged afterwards and overwrites the same keys when
        // arguments already exist.
        super.show(manager, TAG)
        val bundle = Bundle().apply {
            putParcelable(ARGUMENTS_KEY_COMMENT, comment)
            putBoolean(ARGUMENTS_KEY_FULLSCREEN, fullscreen)
        }
        if (arguments == null) {
            arguments = bundle
        } else {
            arguments!!.putAll(bundle)
        }

    }

    companion object {

        private const val TAG = "like_list"
        private const val ARGUMENTS_KEY_COMMENT = "arg_comment"
        private const val ARGUMENTS_KEY_FULLSCREEN = "arg_fullscreen"

    }
}
