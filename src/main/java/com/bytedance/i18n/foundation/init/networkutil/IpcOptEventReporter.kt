/*
 * Bound through ServiceBinding as the IpcOptEventListener, it turns each IPC optimization event
 * into an analytics event when the setting enables it. The flag is read once, when an instance is
 * constructed, so later settings changes do not affect that instance. Each accepted event is
 * serialized with the shared Gson and dispatched from a GlobalScope coroutine on the background
 * dispatcher, so onIpcOptEvent returns at once.
 */
package com.bytedance.i18n.foundation.init.networkutil

import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.network.IpcOptEvent
import com.bytedance.i18n.sdk.core.utils.network.IpcOptEventListener
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@ServiceBinding(IpcOptEventListener::class)
class IpcOptEventReporter: IpcOptEventListener {
    private val ipcOptEnabled = obtainSettings(INetworkUtilSettings::class).networkUtilOpt().enableIpcOptEvent

    override fun onIpcOptEvent(ipcOptEvent: IpcOptEvent) {
        if(ipcOptEnabled) {
            GlobalScope.launch(ThreadPools.getBackgroundDispatcher()) {
                val ipcOptStatEvent = IpcOptStatEvent()
                // The whole IpcOptEvent object becomes the JSON parameters of the event.
                ipcOptStatEvent.setJsonParams(GsonProvider.getGson().toJson(ipcOptEvent))
                AsyncEventDispatcher.dispatch(ipcOptStatEvent)
            }
        }
    }

    private class IpcOptStatEvent : AsyncEvent() {
        override fun getEventName(): String {
            return "rd_ipc_opt_event"
        }
    }
}
