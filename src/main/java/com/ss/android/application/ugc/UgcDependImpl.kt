/*
 * Implements the UGC Diagnostics service. Fatal errors go to the exception reporter, and debug,
 * warning and error messages go to AlogFacade with any throwable appended as text. Statistics are
 * built into UGC events and dispatched asynchronously.
 */
package com.ss.android.application.ugc

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import com.bytedance.i18n.ugc.utils.toLogString
import com.ss.android.application.app.core.util.slardar.alog.AlogFacade
import com.ss.android.article.ugc.depend.Diagnostics
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import org.json.JSONObject

@ServiceBinding(Diagnostics::class)
class UgcDependImpl: Diagnostics {
    companion object {
        val initTaskNames = listOf(
                "rd_check_df_resource",
                "rd_ugc_init_so_loader"
        )
    }

    /**
     * Every reported exception carries UGC-FATAL in its own message. One whose message already
     * contains it is sent unchanged; any other, including one with a null message, is wrapped in a
     * RuntimeException with that message and the original as its cause.
     */
    override fun logFatal(e: Throwable) {
        if (e.message?.contains("UGC-FATAL") == true) {
            LogUtils.reportException(CoreUtils.exceptionReporter, e)
        } else {
            LogUtils.reportException(CoreUtils.exceptionReporter, RuntimeException("UGC-FATAL", e))
        }
    }

    override fun logDebug(tag: String, msg: String, e: Throwable?) {
        // With e set, the text becomes msg, a newline, a space and e.toLogString(); with a null e
        // it is msg alone, and the next two methods build their text the same way.
        AlogFacade.debug(tag, msg + if (e != null) "\n ${e.toLogString()}" else "")
    }

    override fun logWarning(tag: String, msg: String, e: Throwable?) {
        AlogFacade.warn(tag, msg + if (e != null) "\n ${e.toLogString()}" else "")
    }

    override fun logError(tag: String, msg: String, e: Throwable?) {
        AlogFacade.error(tag, msg + if (e != null) "\n ${e.toLogString()}" else "")
    }

    override fun sendStatistics(tagName: String, map: Map<String, Any?>?, jsonObject: JSONObject?, useSecondary: Boolean) {
        // useSecondary picks the event class. Map params are added before JSON params, each only
        // when non-null.
        val event = if (!useSecondary) UgcStatisticsEvent(tagName) else UgcSecondaryStatisticsEvent(tagName)
        map?.run { event.addParams(this) }
        jsonObject?.run { event.addJsonParams(this) }
        AsyncEventDispatcher.sendEvent(AppContextHolder.getInstance().getContext(), event)
    }
}
