/*
 * Reports whether the avatar should show, which happens only when account switching is enabled,
 * the user is logged in and more than one account exists.
 */
package com.ss.android.buzz

import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.application.app.core.SpipeData
import com.ss.android.buzz.switchaccount.SwitchAccountManager

suspend fun needShowAvatar(): Boolean {
    ServiceLocator.getService(SwitchAccountManager::class.java).accountState().apply {
        return if (isEnabled()) {
            SpipeData.instance().isLoggedIn && accountCount() > 1
        } else {
            false
        }
    }
}
