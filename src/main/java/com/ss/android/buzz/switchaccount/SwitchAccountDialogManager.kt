/*
 * Exposes the switch-account dialog as the bound SwitchAccountHost service and hands out the
 * account manager held by SwitchAccountConfig.
 */
package com.ss.android.buzz.switchaccount

import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.switchaccount.ui.SwitchAccountDialog

@ServiceBinding(clazz = SwitchAccountHost::class)
class SwitchAccountDialogManager : SwitchAccountHost {
    override fun getAccountManager(): SwitchAccountManager =
        SwitchAccountConfig.accountManager

    override fun show(manager: FragmentManager?, tag: String, eventPosition: String) {
        // With a null FragmentManager nothing happens: no dialog is shown and no click event is
        // sent.
        if (manager != null) {
            SwitchAccountDialog().let { it.show(manager, tag) }
            SwitchAccountClickEvent(position = eventPosition).sendEvent()
        }
    }
}
