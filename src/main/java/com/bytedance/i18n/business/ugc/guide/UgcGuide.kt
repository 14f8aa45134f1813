/*
 * Stores the day the make-post guide popped up as a yyyy-MM-dd string in the UGC local settings.
 * The date is formatted with the default locale and time zone.
 */
package com.bytedance.i18n.business.ugc.guide

import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.ugc.settings.IUgcLocalSettings
import java.text.SimpleDateFormat
import java.util.Date

fun formatTodayDate(): String {
    val todayDate = Date(System.currentTimeMillis())
    return SimpleDateFormat("yyyy-MM-dd").format(todayDate)
}

fun saveMakePostGuidePopTime() {
    val todayDate = formatTodayDate()
    val settings: IUgcLocalSettings = IUgcLocalSettings::class.obtainLocalSettings()
    settings.setMakePostGuidePopTime(todayDate)
}
