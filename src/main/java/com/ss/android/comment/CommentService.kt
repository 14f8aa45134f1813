package com.ss.android.comment

import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.dynamic.publisher.view.BuzzCommentDialogFragment
import com.ss.android.commentdialog.CommentContent as InputContent

/** Opens the comment input for a page that sends what is typed itself, such as the chat room. */
interface CommentService {
    /**
     * Shows the input in fragmentManager as config sets it up, opened on the panel that type names
     * (1 the keyboard, 2 emoji, 3 picture, 4 GIF); callback is handed what the user sends.
     */
    fun showCommentDialog(fragmentManager: FragmentManager, config: CommentConfig, callback: CommentSendCallback, type: Int)
}

/** Told what the user sends from the comment input; returns whether it went through, which clears and closes the input. */
interface CommentSendCallback {
    suspend fun onCommentSend(commentContent: CommentContent): Boolean
}

/** Opens the comment input as a BuzzCommentDialogFragment and hands on its text and picture. */
@ServiceBinding(CommentService::class)
class CommentServiceImpl : CommentService {
    override fun showCommentDialog(fragmentManager: FragmentManager, config: CommentConfig, callback: CommentSendCallback, type: Int) {
        BuzzCommentDialogFragment().apply {
            setConfig(config)
            setInputMode(type)
            updateCommentListener(object : CommentListener {
                override suspend fun submitComment(content: InputContent): Boolean =
                    callback.onCommentSend(CommentContent(content.text(), content.picture()))
            })
        }.show(fragmentManager, "BuzzCommentDialogFragment")
    }
}
