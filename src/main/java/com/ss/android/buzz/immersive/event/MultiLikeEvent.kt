/*
 * Builds the rt_muti_like analytics event, filled entirely by its parseParams extension.
 */
package com.ss.android.buzz.immersive.event

import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class MultiLikeEvent(helper: EventParamHelper) : AsyncEvent() {

    override fun getTagName(): String = "rt_muti_like"

    init {
        // That extension adds no super-topic, forward-id or card params.
        parseParams(helper)
    }
}
