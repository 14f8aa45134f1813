/*
 * A main-thread handler, one per process in the companion, runs the show step after the delay; the
 * step reads the current record only then and shows nothing if there is none.
 */
package com.bytedance.i18n.business.framework.notify.delay

import android.os.Handler
import android.os.Looper
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.application.app.notify.handle.MessageShowHandler
import com.ss.android.application.app.notify.manager.NotifyManager

/** Shows the notify manager's current record through the message show handler once the delay is over. */
@ServiceBinding(service = DelayShowService::class)
class DelayShowServiceImpl : DelayShowService {
    private val show = Runnable {
        val message = NotifyManager.getInstance().currentRecord?.model ?: return@Runnable
        MessageShowHandler.create().showWithNotification(AppContextHolder.getInstance().context, message)
    }

    override fun scheduleDelayShow(interval: Long) {
        // Dropping the pending show first leaves at most one per instance; an interval of 30 posts
        // it 30000 ms ahead.
        handler.removeCallbacks(show)
        handler.postDelayed(show, interval * 1000)
    }

    override fun cancelDelayShow() {
        handler.removeCallbacks(show)
    }

    companion object {
        private val handler = Handler(Looper.getMainLooper())
    }
}
