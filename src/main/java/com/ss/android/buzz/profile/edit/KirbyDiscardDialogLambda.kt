/*
 * Fills a dialog's control area with two buttons for leaving the account edit screen.
 * KirbyDiscardButtonConfigurer sets up the first. The second has recoloured text and, on a
 * debounced click, may report a profile event, then closes the dialog and finishes the activity
 * with result code 112.
 */
package com.ss.android.buzz.profile.edit

import android.view.View
import androidx.core.content.ContextCompat
import com.bytedance.i18n.resource.dialog.kirby.area.controlarea.ControlArea
import com.ss.android.buzz.profile2.ProfileEventReporter
import com.ss.android.uilib.DebouncedClickListener
import world.social.group.video.share.R

class KirbyDiscardDialogLambda(private val activity: BuzzAccountModifyActivity) : (ControlArea) -> Unit {
    override fun invoke(controlArea: ControlArea) {
        controlArea.addButton(R.string.ut, KirbyDiscardButtonConfigurer(controlArea))
        controlArea.addButton(R.string.ds) { val button = this
            button.setTextColor(ContextCompat.getColor(button.context, R.color.q))
            button.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onSingleClick(v: View?) {
                    // A click with a null view does nothing, so the dialog stays open.
                    if (v != null) {
                        val enterFrom = activity.enterFrom
                        // -1 marks that there is nothing to report
                        if (enterFrom != null && enterFrom != -1) {
                            ProfileEventReporter.reportProfileEventWithList(activity, enterFrom, false, activity.todoTaskIdList)
                        }
                        // Dismissal happens first, then result 112 is set before finish so the
                        // caller can read it.
                        controlArea.dismissDialog()
                        activity.setResult(112)
                        activity.finish()
                    }
                }
            })
        }
    }
}
