/*
 * Holds the scroll-refresh category list, read once at class initialization. The getter returns
 * that same snapshot.
 */
@file:JvmName("ScrollRefreshSettings")

package com.ss.android.buzz.settings

import com.bytedance.i18n.common.settings.SettingsAccessor

@JvmField
val scrollRefreshSupportCategoryList: List<String> = SettingsAccessor.obtainSettings(IHomeLaunchSettings::class).getScrollRefreshSupportCategoryList()

fun getScrollRefreshSupportCategoryList2(): List<String> {
  return scrollRefreshSupportCategoryList
}
