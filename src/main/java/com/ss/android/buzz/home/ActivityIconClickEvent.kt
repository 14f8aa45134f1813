/*
 * Async statistics event reported under the name activity_icon_click.
 */
package com.ss.android.buzz.home

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

internal class ActivityIconClickEvent : AsyncEvent() {
    override fun eventName(): String = "activity_icon_click"
}
