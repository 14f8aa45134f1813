/*
 * Check-change listener that asks the hosting activity's CommentViewModel to record a comment's
 * selection, and rolls the box back with a toast when a check is not accepted.
 */
package com.ss.android.buzz.comment.list.view.binder

import android.widget.CompoundButton
import android.widget.Toast
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.lifecycle.ViewModelProvider
import com.ss.android.buzz.getActivity
import com.ss.android.buzz.comment.framework.CommentViewModel
import com.ss.android.uilib.toast.ToastUtils
import world.social.group.video.share.R

/**
 * 给checkbox加checkbox状态监听
 * (CompoundButton,boolean)->Unit
 */
class DigCheckChangeListener(
    private val checkBox: AppCompatCheckBox,
    private val holder: CommentNormalItemViewHolder,
    private val flag: Boolean,
    private val commentId: Long
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // If the item view has no activity, viewModel and result stay null, so any check is
        // reverted. Unchecking is never reverted, whatever updateSelection returns.
        val viewModel = holder.itemView.context?.getActivity()
            ?.let { ViewModelProvider(it).get(CommentViewModel::class.java) }
        val result = viewModel?.updateSelection(commentId, isChecked)
        if (isChecked && result != true) {
            checkBox.isChecked = !isChecked
            ToastUtils.showResource(R.string.s, Toast.LENGTH_SHORT)
        }
    }

}
