package com.bytedance.i18n.foundation.gecko.config

/**
 * The resource groups that the updater fetches: all of them, and those fetched at launch, later
 * and when idle.
 */
interface GroupSettingProvider {
    fun groupList(): List<String>

    fun laterGroup(): String

    fun launchGroup(): String

    fun idleGroup(): String
}
