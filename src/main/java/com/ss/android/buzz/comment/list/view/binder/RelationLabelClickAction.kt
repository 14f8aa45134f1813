/*
 * Click action for a comment's relation label. It records the label text in the event parameters,
 * then either sends a digg through the activity's CommentViewModel or reports the like and lets
 * the holder handle it directly.
 */
package com.ss.android.buzz.comment.list.view.binder

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.framework.CommentLikeResultEvent
import com.ss.android.buzz.comment.framework.CommentViewModel
import com.ss.android.buzz.util.RelationshipViewUtils
import com.ss.android.framework.statistic.params.EventParamHelper

class RelationLabelClickAction(val activity: AppCompatActivity, val holder: CommentNormalItemViewHolder, val eventParamHelper: EventParamHelper, val comment: Comment, val shouldSendDigAction: Boolean, val isOwner: Boolean) : Function0<Unit> {

    override fun invoke() {
        // The label is stored before the branch, so the like result event in the else branch is
        // reported with it.
        eventParamHelper.put("comment_relation_label", RelationshipViewUtils.getRelationTypeText(comment.relation))
        if (shouldSendDigAction) {
            ViewModelProvider(activity).get(CommentViewModel::class.java).sendDigAction(comment)
        } else {
            // The like result event is reported before holder.handleLike changes the like state.
            CommentLikeResultEvent(comment, eventParamHelper).report()
            holder.handleLike(comment, eventParamHelper, isOwner)
        }
    }

}
