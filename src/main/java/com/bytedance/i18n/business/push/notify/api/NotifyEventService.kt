package com.bytedance.i18n.business.push.notify.api

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Reports what happens to a push after it is shown: the click on it, and the view of the page it
 * opened.
 */
interface NotifyEventService {
    /** The badge number that the last push set on the app icon. */
    fun getBadgeNumber(): Int

    fun reportNotificationClick(context: Context, intent: Intent)

    fun reportNotificationView(context: Context, url: String, bundle: Bundle, eventParamHelper: EventParamHelper)
}
