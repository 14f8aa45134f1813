/*
 * Sets up the exit dialog's first button. It sets the button's enabled text color from a color
 * resource and attaches the click handler.
 */
package com.bytedance.i18n.ugc.publish.simple.base.controller

import androidx.core.content.ContextCompat
import com.bytedance.i18n.resource.dialog.kirby.area.controlarea.ControlArea
import com.bytedance.i18n.resource.dialog.kirby.view.button.KirbyButton
import world.social.group.video.share.R

internal class FirstButtonLambda(val parent: ExitDialogLambda, val controlArea: ControlArea) : Function1<KirbyButton, Unit> {
  override fun invoke(button: KirbyButton) {
    button.apply {
      // The color comes from the controller's context, not the button's own
      setEnableTextColor(ContextCompat.getColor(this@FirstButtonLambda.parent.controller.hostContext, R.color.q))
      // The click handler receives this object, and through it the parent, the controller and the
      // control area.
      setOnClickListener(ExitDraftClickListener(this@FirstButtonLambda))
    }
  }
}
