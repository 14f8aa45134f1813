/*
 * Fills a control area with three buttons when the area is passed to invoke, each labelled from a
 * string resource. The first button's behaviour is in CheckAndPostFirstButton, and the second's
 * click is handled by CheckAndPostSecondButtonClick; both receive this lambda and the area. The
 * third button sends a confirm event, dismisses the dialog and then publishes through the helper.
 */
package com.bytedance.i18n.ugc.publish.publish

import android.view.View
import androidx.core.content.ContextCompat
import com.bytedance.i18n.resource.dialog.kirby.area.controlarea.ControlArea
import com.bytedance.i18n.ugc.publish.event.UgcPublishContentConfirmEvent
import com.ss.android.article.ugc.event.UgcEventSender
import com.ss.android.uilib.ClickListener
import kotlinx.coroutines.launch
import world.social.group.video.share.R

// Fills the control area of the pre-post alert with its three buttons
internal class CheckAndPostAreaLambda(private val helper: ActionHelper, private val topicCount: Int) :
    Function1<ControlArea, Unit> {
    override fun invoke(area: ControlArea) {
        area.apply {
            area.addButton(R.string.bqs, CheckAndPostFirstButton(this@CheckAndPostAreaLambda, area))
            // The second and third buttons get their enabled text colour set here, before their
            // click listeners are attached.
            area.addButton(R.string.bqr) { kirbyButton ->
                kirbyButton.setEnableTextColor(ContextCompat.getColor(kirbyButton.context, R.color.at))
                kirbyButton.setOnClickListener(CheckAndPostSecondButtonClick(this@CheckAndPostAreaLambda, area))
            }
            area.addButton(R.string.bqq) { kirbyButton ->
                kirbyButton.setEnableTextColor(ContextCompat.getColor(kirbyButton.context, R.color.at))
                kirbyButton.setOnClickListener(object : ClickListener() {
                    override fun doClick(view: View?) {
                        // A null view skips the whole click, so no event is sent, the dialog stays
                        // open and nothing is published.
                        view?.let {
                            val snackbarMsg = helper.fragment.getString(R.string.bqq)
                            // The event carries the same string resource that labels this button,
                            // read from the helper's fragment.
                            UgcEventSender.sendEvent(UgcPublishContentConfirmEvent(snackbarMsg))
                            // The dialog is dismissed before publishing is launched, so it is
                            // already closed while publish runs.
                            area.dismissDialog.invoke()
                            // Publishing runs in the fragment's coroutine scope
                            helper.fragment.launch {
                                helper.publish()
                            }
                        }
                    }
                })
            }
        }
    }
}
