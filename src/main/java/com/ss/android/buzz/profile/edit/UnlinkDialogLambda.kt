/*
 * Fills a dialog's control area with two buttons for unlinking a channel. The first is added with
 * a configurer that leaves it unchanged. The second shows the activity's progress dialog, asks its
 * view model to unlink the channel given at construction, then dismisses the dialog.
 */
package com.ss.android.buzz.profile.edit

import android.view.View
import com.bytedance.i18n.resource.dialog.kirby.area.controlarea.ControlArea
import com.ss.android.uilib.DebouncedClickListener
import world.social.group.video.share.R

class UnlinkDialogLambda(private val activity: BuzzAccountModifyActivity, private val channel: String) : (ControlArea) -> Unit {
    override fun invoke(controlArea: ControlArea) {
        controlArea.addButton(R.string.ut, UnlinkButtonNoopLambda)
        controlArea.addButton(R.string.aqc) { val button = this
            // Colour is read through resources.getColor rather than ContextCompat, with the same
            // colour resource as the sibling dialogs.
            button.setTextColor(button.resources.getColor(R.color.q))
            button.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onSingleClick(v: View?) {
                    if (v != null) {
                        // Progress is shown before the unlink request starts and is not hidden
                        // here.
                        activity.progressDialog.show()
                        activity.viewModel.unlinkChannel(channel)
                        controlArea.dismissDialog()
                    }
                }
            })
        }
    }
}
