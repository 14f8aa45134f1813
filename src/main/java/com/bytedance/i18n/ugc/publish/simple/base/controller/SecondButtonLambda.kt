/*
 * Sets up the exit dialog's second button with a DiscardClickListener, which reaches the
 * controller and control area through this object's fields.
 */
package com.bytedance.i18n.ugc.publish.simple.base.controller

import com.bytedance.i18n.resource.dialog.kirby.area.controlarea.ControlArea
import com.bytedance.i18n.resource.dialog.kirby.view.button.KirbyButton

internal class SecondButtonLambda(val parent: ExitDialogLambda, val controlArea: ControlArea) : Function1<KirbyButton, Unit> {
  override fun invoke(button: KirbyButton) {
    button.apply {
      setOnClickListener(DiscardClickListener(this@SecondButtonLambda))
    }
  }
}
