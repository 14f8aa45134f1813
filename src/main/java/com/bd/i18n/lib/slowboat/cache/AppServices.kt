package com.bd.i18n.lib.slowboat.cache

import android.content.Context
import com.bytedance.i18n.applog.AppLogApi
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import java.io.File
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.coroutines.CoroutineContext
import org.json.JSONObject

/**
 * The host services that the uploader reaches for: logs and events, error reports, the files it
 * writes, coroutine contexts and the app context. One instance answers every way of reaching it
 * (get(), getInstance(), current, Services.get()).
 */
class AppServices private constructor() {
    companion object {
        private val instance = AppServices()

        @JvmStatic
        fun get(): AppServices = instance

        @JvmStatic
        fun getInstance(): AppServices = instance

        @JvmStatic
        val current: AppServices
            get() = instance
    }

    object Services {
        @JvmStatic
        fun get(): AppServices = instance
    }

    /**
     * Logs go to the app's log; events and monitor events go to the app log with the params that
     * the caller puts.
     */
    class Log {
        fun i(tag: String, msg: String) = CoreUtils.logger.info(tag, msg)

        fun log(tag: String, msg: String) = i(tag, msg)

        fun e(tag: String, msg: String) = CoreUtils.logger.e(tag, msg)

        fun e(tr: Throwable) = logError(tr)

        fun logError(tr: Throwable) = CoreUtils.logger.logException(tr)

        fun onError(errorString: String) = e("slowboat", errorString)

        fun event(name: String, params: JSONObject.() -> Unit) {
            AppLogApi.getEventLogger().onEvent(name, JSONObject().apply(params))
        }

        fun monitorEvent(name: String, params: JSONObject.() -> Unit) = event(name, params)
    }

    /**
     * The files the uploader writes for a task (buffers, compressed copies), kept so that they can
     * be found and removed later.
     */
    class Io {
        val recordedFiles = CopyOnWriteArraySet<File>()

        fun record(file: File) {
            recordedFiles.add(file)
        }
    }

    class Dispatchers {
        fun main(): CoroutineContext = ThreadPools.main()

        fun io(): CoroutineContext = ThreadPools.io()

        fun background(): CoroutineContext = ThreadPools.backgroundContext()

        fun callbacks(): CoroutineContext = ThreadPools.main()

        fun uploadContext(): CoroutineContext = ThreadPools.io()
    }

    class AppInfo {
        val context: Context
            @JvmName("context") get() = AppContextHolder.getInstance().context

        fun getContext(): Context = context
    }

    private val log = Log()
    private val io = Io()
    private val dispatchers = Dispatchers()
    private val appInfo = AppInfo()

    fun log(): Log = log

    fun logger(): Log = log

    fun getLogger(): Log = log

    fun monitor(): Log = log

    fun errorHandler(): Log = log

    fun io(): Io = io

    fun dispatchers(): Dispatchers = dispatchers

    fun appInfo(): AppInfo = appInfo

    fun getAppInfo(): AppInfo = appInfo
}
