/*
 * Adds two buttons to a control area. The first dismisses the dialog and then publishes through
 * the helper in the fragment's coroutine scope. The second only dismisses the dialog. Each button
 * sets its enabled text colour from a color resource and then attaches a click listener that does
 * nothing when the view is null.
 */
package com.bytedance.i18n.ugc.publish.publish

import android.view.View
import androidx.core.content.ContextCompat
import com.bytedance.i18n.resource.dialog.kirby.area.controlarea.ControlArea
import com.ss.android.uilib.ClickListener
import kotlinx.coroutines.launch
import world.social.group.video.share.R

// Fills the control area of the restriction alert: post anyway or cancel
internal class CheckRestrictionAndPostAreaLambda(private val helper: ActionHelper, private val minPostTitleLength: Int?) :
    Function1<ControlArea, Unit> {
    override fun invoke(area: ControlArea) {
        area.apply {
            // The builder block has the button as its receiver, and it is bound to kirbyButton
            // here.
            area.addButton(R.string.bde) { val kirbyButton = this
                kirbyButton.setEnableTextColor(ContextCompat.getColor(kirbyButton.context, R.color.at))
                kirbyButton.setOnClickListener(object : ClickListener() {
                    override fun doClick(view: View?) {
                        view?.let {
                            // Dismissal comes before the launch, so the alert is closed before
                            // publish starts.
                            area.dismissDialog.invoke()
                            helper.fragment.launch {
                                helper.publish()
                            }
                        }
                    }
                })
            }

            // This button takes its colour from a different resource than the publish button. Its
            // only effect is to close the dialog.
            area.addButton(R.string.ia) { val kirbyButton = this
                kirbyButton.setEnableTextColor(ContextCompat.getColor(kirbyButton.context, R.color.q))
                kirbyButton.setOnClickListener(object : ClickListener() {
                    override fun doClick(view: View?) {
                        view?.let {
                            area.dismissDialog.invoke()
                        }
                    }
                })
            }
        }
    }
}
