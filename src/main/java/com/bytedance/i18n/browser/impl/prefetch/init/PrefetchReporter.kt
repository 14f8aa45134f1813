/*
 * Turns the two reporting callbacks of g into analytics events. One reports how the configuration
 * load went, and the other reports each fetch with request.b(), its time, its outcome and the hit
 * state name.
 */
package com.bytedance.i18n.browser.impl.prefetch.init

import com.bytedance.ies.tools.prefetch.PrefetchProcess
import com.bytedance.ies.tools.prefetch.g
import com.bytedance.ies.tools.prefetch.z
import com.ss.android.buzz.event.RdH5FetchDataResultEvent
import com.ss.android.buzz.event.RdH5PrefetchConfLoadResultEvent
import com.ss.android.buzz.event.sendEvent

class PrefetchReporter : g {
    override fun a(success: Boolean, message: String?) {
        // A null message is sent as an empty string.
        sendEvent(RdH5PrefetchConfLoadResultEvent(if (success) "success" else "fail", message.orEmpty()))
    }

    override fun a(request: z, time: Long, success: Boolean, hitState: PrefetchProcess.HitState) {
        sendEvent(RdH5FetchDataResultEvent(request.b(), time, if (success) "success" else "fail", hitState.name))
    }
}
