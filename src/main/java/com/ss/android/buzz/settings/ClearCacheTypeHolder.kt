/*
 * Reports whether the remote clear-cache type setting equals 1 or 2, computing this once and
 * reusing it afterwards.
 */
@file:JvmName("ClearCacheTypeHolder")

package com.ss.android.buzz.settings

import com.bytedance.i18n.common.settings.SettingsAccessor

private val clearCacheTypeLazy by lazy {
  SettingsAccessor.obtainSettings(ISettingSettings::class).getNewClearCacheType() == 1 ||
    SettingsAccessor.obtainSettings(ISettingSettings::class).getNewClearCacheType() == 2
}

fun isNewClearCacheType(): Boolean {
  return clearCacheTypeLazy
}
