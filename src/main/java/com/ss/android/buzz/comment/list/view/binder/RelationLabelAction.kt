/*
 * Callback that records the comment's relation label text in the event parameters. It then either
 * hands the comment to the activity's comment view model, or reports a like-result event and lets
 * the holder handle the like directly.
 */
package com.ss.android.buzz.comment.list.view.binder

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.framework.CommentLikeResultEvent
import com.ss.android.buzz.comment.framework.CommentViewModel
import com.ss.android.buzz.util.RelationshipViewUtils
import com.ss.android.framework.statistic.params.EventParamHelper

class RelationLabelAction(
    val activity: AppCompatActivity,
    val holder: CommentNormalItemViewHolder,
    val eventParamHelper: EventParamHelper,
    val comment: Comment,
    val shouldSendDigAction: Boolean,
    val isOwner: Boolean
) : () -> Unit {

    override fun invoke() {
        // The label is stored first, so the like-result event built below from this helper carries
        // it.
        eventParamHelper.put("comment_relation_label", RelationshipViewUtils.getRelationTypeText(comment.relation))
        // The flag picks exactly one of the two paths, never both.
        if (shouldSendDigAction) {
            ViewModelProvider(activity).get(CommentViewModel::class.java).sendDigAction(comment)
        } else {
            CommentLikeResultEvent(comment, eventParamHelper).report()
            holder.handleLike(comment, eventParamHelper, isOwner)
        }
    }
}
