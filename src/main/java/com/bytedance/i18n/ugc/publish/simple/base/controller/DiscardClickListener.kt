/*
 * Handles a click on the exit dialog's second button. It tells the controller the exit was a
 * discard, dismisses the controller, reports the exit event and closes the dialog.
 */
package com.bytedance.i18n.ugc.publish.simple.base.controller

import android.view.View
import com.bytedance.i18n.ugc.publish.upload.UploadEventReporter

internal class DiscardClickListener(private val parent: SecondButtonLambda) : View.OnClickListener {
  override fun onClick(v: View?) {
    parent.parent.controller.onExitAction("discard")
    parent.parent.controller.dismissWithAction()
    UploadEventReporter.report("exit_post_page")
    parent.controlArea.dismissDialog.invoke()
  }
}
