package com.bytedance.i18n.common.settings.legacy.migrations

import android.content.SharedPreferences
import android.os.Build
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.settings.SettingsAppInfo
import java.io.File

/**
 * Serves as a cache for SharedPreferences objects and as an information holder regarding their usage.
 *
 * When reading routes want to access legacy SharedPreferences,
 * they have to go through this Migrator in order to check if the SharedPreferences is available.
 * If it is available - the SharedPreferences object is provided and reading continues.
 * Otherwise - default values are returned.
 */
object LegacyPrefsMigrator {
    private val appPackageName: String = ClassRegistry.require(SettingsAppInfo::class.java, 664, 1).context.packageName
    val sharedPrefsCache = mutableMapOf<String, SharedPreferences>()
    val skippedPrefNames = hashSetOf(
        "code_start_init_config"
    )

    /**
     * On API 24 and up this is the app data dir; below it, the parent of filesDir.
     */
    private val dataDirPath: String? = resolveDataDir()
    private val sharedPrefsDir = "$dataDirPath/shared_prefs"
    private val dbSharedPrefsDir = "/dbdata/databases/$appPackageName/shared_prefs"

    /**
     * Names have no extension and come from both directories. They are listed once when the object
     * is first used, so files created later are not seen.
     */
    val legacyFileNames = (listFileNames(sharedPrefsDir) + listFileNames(dbSharedPrefsDir)).toHashSet()

    private fun resolveDataDir(): String? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ClassRegistry.require(SettingsAppInfo::class.java, 664, 1).context.dataDir.absolutePath
        } else {
            ClassRegistry.require(SettingsAppInfo::class.java, 664, 1).context.filesDir?.parent
        }
    }

    /**
     * listFiles gives null for a missing or unreadable directory, which becomes an empty list
     * here.
     */
    private fun listFileNames(dir: String): List<String> = File(dir).listFiles()?.map { it.nameWithoutExtension } ?: emptyList()
}
