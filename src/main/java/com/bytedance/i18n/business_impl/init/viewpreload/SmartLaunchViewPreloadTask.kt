/*
 * Preloads the main activity's views for the "launch" scene without blocking run. A global-scope
 * coroutine on the preload dispatcher first adds the view preload config as a task tag. It then
 * asks the order-first preloader to preload the activity.
 */
package com.bytedance.i18n.business_impl.init.viewpreload

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.view_preloader.config.ViewPreloadConfig
import com.bytedance.i18n.sdk.core.view_preloader.smart_preload.orderfisrt.OrderFirstPreloader
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.bytedance.i18n.business.helo.entrance.settings.HeloEntranceSettings
import com.bytedance.lego.init.model.InitTask
import com.ss.android.buzz.BuzzMainActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Preloads the main activity's views for the "launch" scene in the background.
 */
class SmartLaunchViewPreloadTask : InitTask() {
    override fun run() {
        // GlobalScope ties this work to no lifecycle, so it goes on after run returns and nothing
        // here can cancel it.
        GlobalScope.launch(ThreadPools.preloadDispatcher()) {
            ViewPreloader.addTaskTag(
                ViewPreloadConfig.get()
            )
            OrderFirstPreloader.preloadActivity(
                BuzzMainActivity::class.java.name,
                "launch",
                ClassRegistry.require(HeloEntranceSettings::class.java, 66, 2).isEntranceEnabled(),
                ViewPreloadConfig.get()
            )
        }
    }
}
