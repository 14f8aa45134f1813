package com.bytedance.i18n.business.framework.notify.delay

/** Shows the current push again after a delay, once the screen comes on; a new schedule replaces the last. */
interface DelayShowService {
    /** Shows the current push after the interval, in seconds. */
    fun scheduleDelayShow(interval: Long)

    fun cancelDelayShow()
}
