/*
 * Supplies the view preloader with its dispatchers, application, view factory, enable flag and
 * reporting hooks. The dispatchers, the debug-based enable flag and the factory are read once,
 * when the object is constructed. The file names returned by getAppVersion and getChannel are
 * chosen on every call from the view preload condition. sendEvent tags each event with whether the
 * feed launch is still running, then sends it to the app log network client.
 */
package com.bytedance.i18n.foundation.init.view_preloader

import android.app.Application
import com.bytedance.i18n.android.feed.card.base.FeedLaunchMonitor
import com.bytedance.i18n.applog.AppLogApi as GlobalAlog
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.foundation.init.view_preloader.setting.ViewPreloaderSettingHolder
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.bytedance.i18n.sdk.core.view_preloader.factory.ViewFactory
import com.bytedance.i18n.sdk.core.view_preloader.config.ViewPreloadContext
import org.json.JSONObject

@ServiceBinding(ViewPreloadContext::class)
class ViewPreloadConfig : ViewPreloadContext {

    private val scopeDispatcher = ThreadPools.preloadDispatcher()
    private val backgroundDispatcher = ThreadPools.background()
    private val enabled = AppContextHolder.getInstance().isDebug()

    override fun getScope() = scopeDispatcher
    override fun getBackgroundScope() = backgroundDispatcher

    override fun getApplication(): Application {
        return AppContextHolder.getInstance().getApplication()
    }

    override fun isEnabled() = enabled

    private val FRAME_PRELOAD_ENABLED = AppContextHolder.getInstance().isLocalTest()

    private val factory = ViewPreloaderSettingHolder.getViewFactory()

    override fun getViewFactory(): ViewFactory {
        return factory
    }

    override fun getAppVersion(): String {
        // The value returned here is a file name: the rebrand variant when ViewPreloadCondition is
        // enabled, otherwise the plain one.
        return if (ClassRegistry.require(ViewPreloadCondition::class.java, 156, 1).isEnabled()) {
            "orderFirst_rebrand.json"
        } else {
            "orderFirst.json"
        }
    }

    override fun getChannel(): String {
        return if (ClassRegistry.require(ViewPreloadCondition::class.java, 156, 1).isEnabled()) {
            "feqfirst_rebrand.json"
        } else {
            "feqfirst.json"
        }
    }

    override fun reportError(throwable: Throwable) {
        CoreUtils.logger.logException(throwable)
    }

    override fun sendEvent(eventName: String, param: JSONObject) {
        // isInLaunch is 1 while launch is not yet completed and 0 afterwards; the put changes the
        // caller's JSONObject before it is sent.
        param.put("isInLaunch", if (ClassRegistry.require(FeedLaunchMonitor::class.java, 150, 2).isLaunchCompleted()) 0 else 1)

        GlobalAlog.getNetClient().onEvent(eventName, param)
    }
}
