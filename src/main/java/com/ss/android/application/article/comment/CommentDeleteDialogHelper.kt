/*
 * Shows a confirm dialog for deleting a comment and, on OK, hands the deletion to the
 * activity-scoped CommentViewModel.
 */
package com.ss.android.application.article.comment

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.framework.CommentViewModel
import com.ss.android.framework.statistic.params.EventParamHelper

/** Asks before a comment is deleted; the comment is deleted only when the user confirms. */
object CommentDeleteDialogHelper {
    fun show(activity: FragmentActivity, messageRes: Int, comment: Comment, eventParamHelper: EventParamHelper) {
        // The view model is looked up from the activity's store only when OK is pressed, so
        // cancelling or dismissing the dialog never touches the comment.
        AlertDialog.Builder(activity)
            .setMessage(messageRes)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                ViewModelProvider(activity).get(CommentViewModel::class.java)
                    .deleteComment(activity, false, comment, false, eventParamHelper)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
