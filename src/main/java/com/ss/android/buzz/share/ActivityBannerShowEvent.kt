/*
 * Names the analytics event sent when the activity banner is shown.
 */
package com.ss.android.buzz.share

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class ActivityBannerShowEvent: AsyncEvent() {

    override fun getEventName() = "activity_banner_show"
}
