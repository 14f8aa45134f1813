package com.bytedance.i18n.business.framework.badge.service

import android.content.Context

/** Shows a count on the app's launcher icon. */
interface AppBadgeService {
    fun setBadgeCount(context: Context?, count: Int)
}
