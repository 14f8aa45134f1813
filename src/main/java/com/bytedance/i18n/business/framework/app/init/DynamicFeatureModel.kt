package com.bytedance.i18n.business.framework.app.init

import com.ss.android.framework.prefs.SettingsStore

/**
 * The stored state of the dynamic features: the last recorded install state and the install
 * retry intervals.
 */
interface DynamicFeatureModel {
    val lastDfState: SettingsStore.GsonProperty<AppDfState>

    val failRetryInterval: SettingsStore.LongProperty

    val waitRetryInterval: SettingsStore.LongProperty
}
