/*
 * Implements ShareManagerDepend by handing each request to app-wide services. The I/O executor and
 * channel are read from shared holders on every access, and development mode is on for debug or
 * internal builds. Errors go to the error log. Tracking events are sent to the app log on a
 * coroutine, so callers do not wait for the send.
 */
package com.ss.android.application.article.share.refactor

import com.bytedance.i18n.applog.AppLogApi as AppLogCore
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ExecutorHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import com.ss.i18n.share.manager.ShareManagerDepend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.concurrent.ExecutorService

@ServiceBinding(ShareManagerDepend::class)
class ShareManagerImpl : ShareManagerDepend {
    override val ioExecutor: ExecutorService
        get() = ExecutorHolder.ioExecutor

    override val channel: String
        get() = AppContextHolder.appInfo().channel

    override val isDevMode: Boolean
        get() = AppContextHolder.appInfo().isDebug || AppContextHolder.appInfo().isInternalBuild

    override fun logError(e: Throwable) {
        LogUtils.log(CoreUtils.ERROR, e)
    }

    override fun reportError(e: Throwable) {
        LogUtils.log(CoreUtils.ERROR, e, true)
    }

    override fun trackEvent(tag: String, param: JSONObject) {
        // A new scope is created on each call and is not kept or cancelled here. The send runs on
        // the ThreadPools coroutine context, and trackEvent returns before it finishes.
        CoroutineScope(ThreadPools.coroutineContext()).launch {
            AppLogCore.getInstance().send(tag, param)
        }
    }
}
