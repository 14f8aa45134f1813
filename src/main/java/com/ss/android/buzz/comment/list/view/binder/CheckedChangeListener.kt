/*
 * Reacts to a comment check box being toggled by asking the activity's comment view model to
 * record the selection. If a check is refused, it reverts the box and shows a toast.
 */
package com.ss.android.buzz.comment.list.view.binder

import android.widget.CompoundButton
import android.widget.Toast
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.lifecycle.ViewModelProvider
import com.ss.android.buzz.ContextUtils as ActivityUtils
import com.ss.android.buzz.comment.framework.CommentViewModel
import com.ss.android.uilib.toast.ToastUtils
import world.social.group.video.share.R

class CheckedChangeListener(
    val box: AppCompatCheckBox,
    val holder: CommentNormalItemViewHolder,
    val isOwner: Boolean,
    val commentId: Long
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        val context = holder.itemView.context
        // Without a context or an activity, the view model stays null.
        val activity = if (context != null) ActivityUtils.getActivity(context) else null
        val commentViewModel = if (activity != null) {
            ViewModelProvider(activity).get(CommentViewModel::class.java)
        } else {
            null
        }
        // This is null when there is no view model. The check below treats null like false, so a
        // checking action with no view model is always undone.
        val accepted = commentViewModel?.toggleDigg(commentId, isChecked)
        // Undo the check when the view model did not accept the selection
        if (isChecked && accepted != true) {
            // Only a refused check is reverted. A refused uncheck leaves the box as it is.
            box.isChecked = false
            ToastUtils.showResource(R.string.s, Toast.LENGTH_SHORT)
        }
    }
}
