/*
 * Sets up a dialog button so that a debounced click dismisses the dialog. The listener reaches
 * controlArea through this configurer, so the field must stay readable.
 */
package com.ss.android.buzz.profile.edit

import com.bytedance.i18n.resource.dialog.kirby.area.controlarea.ControlArea
import com.bytedance.i18n.resource.dialog.kirby.view.button.KirbyButton
import com.ss.android.uilib.DebouncedClickListener

class KirbyDiscardButtonConfigurer(val controlArea: ControlArea) :
    (KirbyButton) -> Unit {
    override fun invoke(button: KirbyButton) {
        val interval = DebouncedClickListener.defaultInterval
        button.setOnClickListener(KirbyDiscardDismissListener(timestamp = interval, interval = interval, configurer = this))
    }
}
