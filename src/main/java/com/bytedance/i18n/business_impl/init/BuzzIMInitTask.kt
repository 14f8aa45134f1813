/*
 * Sets up instant-messaging hooks at startup on the IO dispatcher: it may wait first, then, only
 * if the IM authority setting is on, reports a lifecycle event and registers an account listener
 * and a foreground listener. Every callback checks isImEnabled again before acting, so switching
 * the setting off later silences them without unregistering anything. Logout clears the user
 * context, cached user info and local notifications. A user id change and each foreground entry
 * only report events.
 */
package com.bytedance.i18n.business_impl.init

import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.im.framework.ImFrameworkEvents
import com.bytedance.i18n.im.framework.ImUserContext
import com.bytedance.i18n.im.lifecycle.ImLifecycleReporter
import com.bytedance.i18n.im.notification.LocalPushNotifier
import com.bytedance.i18n.im.settings.IIMSettings
import com.bytedance.i18n.im.userinfo.UserInfoSynchronizer
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.lego.init.model.InitTask
import com.ss.android.application.social.UserChangeListener
import com.ss.android.framework.page.AppForegroundMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BuzzIMInitTask : InitTask() {
    override fun run() {
        CoroutineScope(ThreadPools.ioDispatcher()).launch {
            // When androidGoConfig is enabled, setup is held back by its delayMillis, converted to
            // Long for delay. The wait suspends the coroutine rather than blocking an IO thread.
            if (TempSettings.androidGoConfig.isEnabled) {
                delay(TempSettings.androidGoConfig.delayMillis.toLong())
            }

            // If IM is off at this point, no listeners are registered at all, so switching it on
            // later has no effect until this task runs again.
            if (!isImEnabled()) {
                return@launch
            }

            ClassRegistry.require(ImLifecycleReporter::class.java, 611, 2).reportEvent(false, "UserContext_init")
            observeUserLogin()

            registerForegroundListener()
        }
    }

    private fun observeUserLogin() {
        ClassRegistry.require(AccountService::class.java, 299, 1).addUserChangeListener(object : UserChangeListener {
            override fun onLogout() {
                if (!isImEnabled()) {
                    return
                }
                ImUserContext.clear()
                UserInfoSynchronizer.clearCache()
                LocalPushNotifier.cancelAll()
            }

            override fun onUserIdChanged(userId: Long) {
                if (!isImEnabled()) {
                    return
                }
                ImFrameworkEvents.report("UserContext_login")
            }
        })
    }

    private fun registerForegroundListener() {
        AppForegroundMonitor.addListener(object : AppForegroundMonitor.ForegroundListener {
            override fun onEnterForeground(activityName: String?, lastActivityName: String?) {
                if (!isImEnabled()) {
                    return
                }
                ClassRegistry.require(ImLifecycleReporter::class.java, 611, 2).reportEvent("enter_foreground")
            }

            override fun onEnterBackground(activityName: String?) = Unit
        }, true)
    }

    private fun isImEnabled(): Boolean {
        // Only an explicit true counts as enabled. A null or false config value disables IM.
        return obtainSettings(IIMSettings::class).imAuthorityConfig.value == true
    }
}
