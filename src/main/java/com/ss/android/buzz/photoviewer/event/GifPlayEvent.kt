/*
 * Analytics event named gif_play. It fills only the common GIF parameters, during construction.
 */
package com.ss.android.buzz.photoviewer.event

import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class GifPlayEvent(eventParamHelper: EventParamHelper) : AsyncEvent() {
    override fun eventName() = "gif_play"

    /**
     * The init block runs parseParams, so the event is fully filled as soon as it is constructed.
     */
    init {
        parseParams(eventParamHelper)
    }
}
