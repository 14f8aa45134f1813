package com.bytedance.i18n.common.settings.legacy.migrations

import android.content.Context
import android.content.SharedPreferences
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.settings.SettingsAppInfo
import com.bytedance.news.common.settings.api.SettingsMigration

/**
 * A SharedPreferences reader supporting old versions with the usage of SharedPreferences.
 * <br>
 * Provides delegated [SharedPreferences] via [prefs] basing on certain checks.
 * <br>
 * The [prefs] is initialized on the first read.
 * Returns default value for getter methods as default when the [prefs] is not needed.
 *
 * @property prefFileName a name of a SharedPreferences file this reader is bound to
 * @see LegacyPrefsMigrator
 */
abstract class LegacyPrefsReader : SettingsMigration {
    abstract val prefFileName: String

    /**
     * Decided on the first read. Skipped names always get prefs. Other names get them only for a
     * qualifying version with a legacy file present. Otherwise every getter returns its type
     * default.
     */
    private val prefs: SharedPreferences? by lazy {
        when {
            isSkipped -> getOrCreatePrefs()
            isLegacyVersion && hasLegacyFile -> getOrCreatePrefs()
            else -> null
        }
    }

    private val isLegacyVersion
        get() = with(legacyVersion) {
            // Version 0 never qualifies. For example, 1020 qualifies and 1021 does not.
            this != 0 && this <= 1020
        }
    private val hasLegacyFile
        get() = LegacyPrefsMigrator.legacyFileNames.contains(prefFileName)
    private val isSkipped
        get() = LegacyPrefsMigrator.skippedPrefNames.contains(prefFileName)

    /**
     * Readers share one SharedPreferences instance per file name through this cache.
     */
    private fun getOrCreatePrefs(): SharedPreferences = LegacyPrefsMigrator.sharedPrefsCache.getOrPut(prefFileName) {
        ClassRegistry.require(SettingsAppInfo::class.java, 664, 1).context.getSharedPreferences(
            prefFileName, Context.MODE_PRIVATE
        )
    }

    /**
     * A missing key and absent prefs both yield 0.
     */
    override fun getInt(key: String) = prefs?.getInt(key, 0) ?: 0

    override fun getBoolean(key: String) = prefs?.getBoolean(key, false) ?: false

    override fun getLong(key: String) = prefs?.getLong(key, 0L) ?: 0L

    override fun getString(key: String) = prefs?.getString(key, "") ?: ""

    override fun contains(key: String) = prefs?.contains(key) ?: false

    companion object {
        /**
         * Read once and shared by every reader.
         */
        private val legacyVersion = ClassRegistry.require(SettingsAppInfo::class.java, 664, 1).version
    }
}
