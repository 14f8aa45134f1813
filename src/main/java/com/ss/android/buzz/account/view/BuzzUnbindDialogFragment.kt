/*
 * Confirmation dialog for unbinding. The caller sets the message resource and the onConfirm action
 * before the views are built, because initViews reads messageRes only once. Tapping the backdrop
 * or the cancel button only dismisses the dialog. The confirm button goes through
 * UnbindClickListener, which dismisses the dialog and then runs onConfirm.
 */
package com.ss.android.buzz.account.view

import android.view.View
import android.widget.TextView
import com.ss.android.buzz.view.dialogfragment.BuzzDialogFragment
import com.ss.android.uilib.DebouncedClickListener
import world.social.group.video.share.R

class BuzzUnbindDialogFragment : BuzzDialogFragment() {

    override fun getLayoutResId() = R.layout.dn
    var onConfirm: (() -> Unit)? = null
        private set
    /**
     * Read only in initViews, so later changes do not update the shown text.
     */
    private var messageRes: Int = 0

    fun setMessageRes(message: Int) {
        messageRes = message
    }

    fun setOnConfirm(onConfirm: () -> Unit) {
        this.onConfirm = onConfirm
    }

    override fun initViews(parent: View) {
        val message = parent.findViewById<TextView>(R.id.tv_sure_clear)
        message.setText(messageRes)

        parent.findViewById<View>(R.id.clear_dialog_parent).setOnClickListener {
            dismissSafely()
        }
        parent.findViewById<View>(R.id.btn_cancel).setOnClickListener {
            dismissSafely()
        }
        // The default debounce interval applies to the confirm action.
        parent.findViewById<View>(R.id.btn_clear).setOnClickListener(
            UnbindClickListener(
                fragment = this,
                interval = DebouncedClickListener.DEFAULT_INTERVAL
            )
        )
    }
}
