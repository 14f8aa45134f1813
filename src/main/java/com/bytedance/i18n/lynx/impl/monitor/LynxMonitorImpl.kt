/*
 * Turns each init report into one LynxLoadEvent and dispatches it through AsyncEventDispatcher.
 */
package com.bytedance.i18n.lynx.impl.monitor

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.lynx.impl.event.LynxLoadEvent
import com.bytedance.i18n.sdk.lynx.monitor.LynxMonitor
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

/** Each report is a lynx_load event whose scene is "init" and whose position is the tag. */
@ServiceBinding(service = LynxMonitor::class)
class LynxMonitorImpl : LynxMonitor {
    override fun reportInit(tag: String, cardName: String, cardType: String, duration: Long, success: Boolean, message: String) {
        val event = LynxLoadEvent()
        event.setScene("init")
        event.setPosition(tag)
        // The card name goes to card_id, and on the next line the card type goes to package_id.
        event.setCardId(cardName)
        event.setPackageId(cardType)
        event.setDuration(duration)
        event.setSuccess(success)
        // The message is sent whether the init succeeded or not.
        event.setErrorMsg(message)
        AsyncEventDispatcher.dispatch(event)
    }
}
