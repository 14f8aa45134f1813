package com.bytedance.i18n.sdk.core.view_preloader.config

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.view_preloader.factory.DefaultViewFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * The view preloader's shared parts: the host's ViewPreloadContext (read when first needed), the
 * layouts registered by view name, the report switch and the view creator.
 */
class PreloadComponent private constructor() {
    private val context: ViewPreloadContext? by lazy { ClassRegistry.getOrNull(ViewPreloadContext::class.java) }
    private val config = Config()

    /** The smart preload settings; the host replaces them with its own. */
    @Volatile
    var preloadSettings = ViewPreloaderCoreConfig()

    inner class Config {
        private val viewIds = ConcurrentHashMap<String, Int>()

        fun viewIds(): MutableMap<String, Int> = viewIds

        fun switches() = this

        /** Reports are sent for every cache key where the host enables them. */
        fun isEnabled(tag: String) = context?.isEnabled() == true
    }

    fun config() = config

    /** Resolves the host's context, so that its settings are read from here on. */
    fun ensureInitialized() {
        context
    }

    fun application(): Application = context?.getApplication() ?: AppContextHolder.getInstance().getApplication()

    fun appContext(): Context = application()

    fun dispatcher(): CoroutineDispatcher = context?.getBackgroundScope() ?: Dispatchers.Default

    /** The dispatcher that preload tasks inflate on. */
    fun scope(): CoroutineDispatcher = context?.getScope() ?: Dispatchers.Default

    fun frequencyFirstConfigFile() = context?.getChannel() ?: "feqfirst.json"

    fun orderFirstConfigFile() = context?.getAppVersion() ?: "orderFirst.json"

    fun viewCreator() = this

    fun createView(context: Context, parent: ViewGroup?, layoutId: Int, isPreLoadMode: Boolean): View {
        val factory = this.context?.getViewFactory() ?: DefaultViewFactory
        return factory.inflate(context, parent, layoutId, isPreLoadMode)
    }

    fun report(event: String, params: JSONObject) {
        try {
            context?.sendEvent(event, params)
        } catch (e: Exception) {
            context?.reportError(e)
        }
    }

    companion object {
        private val instance by lazy { PreloadComponent() }
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        @JvmStatic
        fun get() = instance

        /** Runs the block on the main thread, after what is queued there now. */
        @JvmStatic
        fun post(block: () -> Unit) {
            mainHandler.post(block)
        }
    }
}
