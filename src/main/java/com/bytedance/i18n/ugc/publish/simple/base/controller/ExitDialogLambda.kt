/*
 * Sets up the exit dialog's control area with two buttons stacked vertically. Each button's setup
 * lambda keeps this object and the area, so its click handler can reach the controller.
 */
package com.bytedance.i18n.ugc.publish.simple.base.controller

import com.bytedance.i18n.resource.dialog.kirby.area.controlarea.ControlArea
import world.social.group.video.share.R

internal class ExitDialogLambda(val controller: BaseActionController) : Function1<ControlArea, Unit> {
  override fun invoke(controlArea: ControlArea) {
    controlArea.apply {
      buttonUseVerticalOrientation = true
      addButton(R.string.b7s, FirstButtonLambda(this@ExitDialogLambda, controlArea))
      addButton(R.string.b7i, SecondButtonLambda(this@ExitDialogLambda, controlArea))
    }
  }
}
