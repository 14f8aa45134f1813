/*
 * Names the analytics event sent when the activity banner is tapped.
 */
package com.ss.android.buzz.share

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class ActivityBannerClickEvent: AsyncEvent() {

    override fun getEventName() = "activity_banner_click"
}
