/*
 * Turns a Kirby button into the topic action. It sets the enabled text color, and each click with
 * a non-null view sends an AlertEvent built from a string resource, closes the control area's
 * dialog and posts Unit to the view model's topic action.
 */
package com.bytedance.i18n.ugc.publish.publish

import android.view.View
import androidx.core.content.ContextCompat
import com.bytedance.i18n.resource.dialog.kirby.area.controlarea.ControlArea
import com.bytedance.i18n.resource.dialog.kirby.view.button.KirbyButton
import com.bytedance.i18n.ugc.publish.event.AlertEvent
import com.ss.android.article.ugc.event.send
import com.ss.android.uilib.ClickListener
import world.social.group.video.share.R

fun ActionHelper.configureTopicButton(kirbyButton: KirbyButton, controlArea: ControlArea) {
    kirbyButton.setEnableTextColor(ContextCompat.getColor(kirbyButton.context, R.color.q))
    kirbyButton.setOnClickListener(object : ClickListener() {
        override fun doClick(view: View?) {
            view ?: return
            getFragment().getString(R.string.bqs).let(::AlertEvent).send()
            // The dialog is closed before the topic action is posted, so it is gone before any
            // reaction to that post.
            controlArea.dismissDialog()
            getViewModel().topicAction().post(Unit)
        }
    })
}
