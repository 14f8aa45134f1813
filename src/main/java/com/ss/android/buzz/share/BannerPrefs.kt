/*
 * Persists banner state in a named SettingsStore: a refresh interval, a last show time, a stored
 * result string and a language. The companion object owns a single BannerModel, created together
 * with the companion. Its four properties read and write the matching store properties, so callers
 * use BannerPrefs.refreshInterval and the others without touching the store.
 */
package com.ss.android.buzz.share

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.keys.api.IKeySuffixProvider
import com.ss.android.framework.prefs.SettingsStore
import com.ss.android.framework.prefs.SettingsStore.IntProperty
import com.ss.android.framework.prefs.SettingsStore.LongProperty
import com.ss.android.framework.prefs.SettingsStore.StringProperty

class BannerPrefs {

    companion object BannerPrefsAccessor {
        val bannerModel: BannerModel = BannerModel()

        var refreshInterval: Int
            get() = bannerModel.refreshIntervalPref.value
            set(value) {
                bannerModel.refreshIntervalPref.value = value
            }

        var lastShowTime: Long
            get() = bannerModel.lastShowTimePref.value
            set(value) {
                bannerModel.lastShowTimePref.value = value
            }

        var result: String
            get() = bannerModel.resultPref.value
            set(value) {
                bannerModel.resultPref.value = value
            }

        var language: String
            get() = bannerModel.languagePref.value
            set(value) {
                bannerModel.languagePref.value = value
            }

        class BannerModel : SettingsStore() {
            override fun getPrefsName(): String {
                return "buzz_ug_activity_universal_model"
            }

            // Appended to most keys so the stored values are kept apart per suffix.
            private val keySuffix: String = ClassRegistry.require(IKeySuffixProvider::class.java, 701, 1).keySuffix
            /**
             * keySuffix has to be declared above these properties, because initialisers run in
             * order and it would still be null here otherwise. The defaults are 24, 0 and an empty
             * string.
             */
            val refreshIntervalPref = IntProperty("key_banner_refresh_interval" + keySuffix, 24)
            val lastShowTimePref = LongProperty("key_banner_last_show_time" + keySuffix, 0L)
            val resultPref = StringProperty("key_banner_result" + keySuffix, "")
            /**
             * This key carries no suffix, so every suffix shares one language value.
             */
            val languagePref = StringProperty("key_banner_language", "")
        }
    }
}
