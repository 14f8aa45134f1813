/*
 * Starts Horae in every process as a launch InitTask and reports a success event with the time it
 * took. run records the start time, builds Horae with loading of all modules off, debug off, one
 * named module and a listener, and then calls init on the application. The listener captures
 * start, so onSuccess can pass it to reportInitResult. reportInitResult wraps the result
 * parameters in a private AsyncEvent and hands that event to AsyncEventDispatcher. Errors reported
 * to the listener are only logged.
 */
package com.bytedance.i18n.foundation.init.horae

import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logThrowable
import com.bytedance.lego.init.model.InitTask
import com.bytedance.platform.horae.Horae
import com.bytedance.platform.horae.HoraeInitListener
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

/**
 * Init horae
 */
class AllProcessHoraeInitAction : InitTask() {

    override fun run() {
        // Taken before the builder is set up, so the duration covers configuration, init and the
        // wait until the listener callback.
        val start = System.currentTimeMillis()
        val componentContext = AppContextHolder.getCoreContext()
        val builder = Horae.Builder()
        builder.loadAll(false)
            .debug(false)
            .addModule("double_turbo_quicken_engine")
            .listener(object : HoraeInitListener {
                override fun onStatus(code: Int) {
                }

                override fun onEvent(name: String?, code: Int, value: Long) {
                    // not implemented
                }

                override fun onError(err: Throwable?) {
                    CoreUtils.logger.logThrowable(err)
                }

                override fun onSuccess() {
                    // The duration is measured when the callback arrives; for example, start 1000
                    // and callback at 1250 gives durationInMs 250.
                    reportInitResult(start)
                }
            })
        builder.build().init(componentContext.application)
    }

    /**
     * A null errorCode gives result "success" and an empty error_code; any non-null code gives
     * "fail" with that code.
     */
    private fun reportInitResult(start: Long, errorCode: String? = null) {
        val horaeInitEvent = HoraeInitEvent()
        horaeInitEvent.putParams(mapOf(
            "result" to if (errorCode == null) "success" else "fail",
            "error_code" to (errorCode ?: ""),
            "durationInMs" to (System.currentTimeMillis() - start)
        ))
        AsyncEventDispatcher.dispatch(horaeInitEvent)
    }

    private class HoraeInitEvent : AsyncEvent() {
        override fun getEventName(): String {
            return "rd_horea_init_event"
        }
    }

    companion object
}
