package com.ss.android.buzz.comment.util

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.di.ServiceBinding
import world.social.group.video.share.R

/** The guide that the manage hint opens: a long press on a comment offers the manager's actions. */
@ServiceBinding(ICommentManageHintService::class)
class CommentManageHintService : ICommentManageHintService {
    override fun showManageGuide(activity: AppCompatActivity) {
        AlertDialog.Builder(activity)
            .setMessage(R.string.comment_manage_guide)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
