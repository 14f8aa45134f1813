/*
 * Defines an AsyncEvent whose reported event name is ug_checkin_coin_click.
 */
package com.ss.android.buzz.home

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class CheckinCoinClickEvent : AsyncEvent() {
    override fun getEventName(): String {
        return "ug_checkin_coin_click"
    }
}
