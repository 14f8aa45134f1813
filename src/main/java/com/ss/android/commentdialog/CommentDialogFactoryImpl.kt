package com.ss.android.commentdialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.comment.CommentConfig
import com.ss.android.dynamic.publisher.view.BuzzCommentDialogFragment

/**
 * Opens the comment input as a BuzzCommentDialogFragment. The draft is kept per post; when the fast
 * comment box says fast comment is on (own post, repost not allowed, or the expanded PK box), the
 * input offers no "comment with repost".
 */
@ServiceBinding(CommentDialogFactory::class)
class CommentDialogFactoryImpl : CommentDialogFactory {
    override fun show(
        fragmentManager: FragmentManager,
        config: CommentDialogConfig,
        listener: CommentDialogListener,
        action: Int,
        onShowChanged: (Boolean) -> Unit
    ): DialogFragment? {
        val dialog = BuzzCommentDialogFragment()
        dialog.setConfig(CommentConfig().apply {
            hint = config.hint
            draftKey = config.groupId
            isRepostDisabled = config.isFastCommentEnabled
            eventParamHelper = config.eventParamHelper
        })
        dialog.updateCommentListener(listener)
        dialog.setInputMode(action)
        dialog.setDismissListener(onShowChanged)
        dialog.show(fragmentManager, TAG)
        return dialog
    }

    companion object {
        private const val TAG = "BuzzCommentDialogFragment"
    }
}
