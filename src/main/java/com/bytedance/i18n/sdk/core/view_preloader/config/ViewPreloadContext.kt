package com.bytedance.i18n.sdk.core.view_preloader.config

import android.app.Application
import com.bytedance.i18n.sdk.core.view_preloader.factory.ViewFactory
import kotlinx.coroutines.CoroutineDispatcher
import org.json.JSONObject

/**
 * What the host app gives the view preloader (bound through ClassRegistry): its application, the
 * dispatchers the preload runs on, the factory that inflates layouts, the names of the smart
 * preload files, and where reports and errors go.
 */
interface ViewPreloadContext {
    fun getApplication(): Application

    /** Whether preload reports are sent. */
    fun isEnabled(): Boolean

    fun getScope(): CoroutineDispatcher

    fun getBackgroundScope(): CoroutineDispatcher

    fun getViewFactory(): ViewFactory

    /** The order-first preload file under assets/smartviewpreload/. */
    fun getAppVersion(): String

    /** The frequency-first preload file under assets/smartviewpreload/. */
    fun getChannel(): String

    fun sendEvent(eventName: String, param: JSONObject)

    fun reportError(throwable: Throwable)
}
