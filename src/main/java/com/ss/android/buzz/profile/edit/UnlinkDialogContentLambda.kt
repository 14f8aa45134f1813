/*
 * Sets a dialog content area's title and body text from a fixed pair of string resources, keeping
 * no state.
 */
package com.ss.android.buzz.profile.edit

import com.bytedance.i18n.resource.dialog.kirby.area.contentarea.ContentArea
import world.social.group.video.share.R

object UnlinkDialogContentLambda : (ContentArea) -> Unit {
    override fun invoke(contentArea: ContentArea) {
        contentArea.setTitleRes(R.string.aqb)
        contentArea.setContentTextRes(R.string.aqa)
    }
}
