/*
 * Click listener for the file action. It ignores null views, sends an AlertEvent built from a
 * string resource, closes the owner's dialog, then posts Unit to the view model's file action.
 */
package com.bytedance.i18n.ugc.publish.publish

import android.view.View
import com.bytedance.i18n.resource.dialog.kirby.area.controlarea.ControlArea
import com.bytedance.i18n.ugc.publish.event.AlertEvent
import com.ss.android.article.ugc.event.send
import com.ss.android.uilib.ClickListener
import world.social.group.video.share.R

class FileAlertClickListener(
    private val owner: ActionHelper, private val controlArea: ControlArea
) : ClickListener() {
    override fun doClick(view: View?) {
        view ?: return
        owner.getFragment().getString(R.string.bqr).let(::AlertEvent).send()
        controlArea.dismissDialog()
        owner.getViewModel().fileAction().post(Unit)
    }
}
