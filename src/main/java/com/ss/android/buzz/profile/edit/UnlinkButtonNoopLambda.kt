/*
 * Button configurer that leaves the button unchanged, keeping its default setup.
 */
package com.ss.android.buzz.profile.edit

import com.bytedance.i18n.resource.dialog.kirby.view.button.KirbyButton

object UnlinkButtonNoopLambda : (KirbyButton) -> Unit {
    override fun invoke(button: KirbyButton) {
    }
}
