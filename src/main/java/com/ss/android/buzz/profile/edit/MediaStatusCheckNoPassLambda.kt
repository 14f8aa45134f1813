/*
 * Fills a dialog's control area with two vertically stacked buttons, each using a debounced click
 * listener. A click on either button with a non-null view dismisses the dialog. The second button
 * then also asks the activity to open the action URL passed in at construction.
 */
package com.ss.android.buzz.profile.edit

import android.view.View
import androidx.core.content.ContextCompat
import com.bytedance.i18n.resource.dialog.kirby.area.controlarea.ControlArea
import com.bytedance.i18n.resource.dialog.kirby.view.button.KirbyButton
import com.ss.android.uilib.DebouncedClickListener
import world.social.group.video.share.R

class MediaStatusCheckNoPassLambda(private val activity: BuzzAccountModifyActivity, private val recoverTime: Long?, private val actionUrl: String?) : (ControlArea) -> Unit {

    override fun invoke(controlArea: ControlArea) {
        // Vertical orientation stacks the buttons rather than placing them side by side.
        controlArea.setButtonUseVerticalOrientation(true)
        controlArea.addButton(R.string.bxt) { val button: KirbyButton = this
            // Only this first button gets the recoloured text; the second keeps its default
            // styling.
            button.setTextColor(ContextCompat.getColor(button.context, R.color.q))
            button.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onSingleClick(v: View?) {
                    if (v != null) {
                        controlArea.dismissDialog()
                    }
                }
            })
        }
        controlArea.addButton(R.string.bxs) {
            setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onSingleClick(v: View?) {
                    if (v != null) {
                        controlArea.dismissDialog()
                        // actionUrl may be null and is passed on unchanged, after the dialog has
                        // already been dismissed.
                        activity.openActionUrl(actionUrl)
                    }
                }
            })
        }
    }
}
