package com.bytedance.i18n.business.settings.api

import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.Deferred

/** The settings that the server keeps for the user, by key. */
interface UserSettingsService {
    /** The server's values of [keys]; completes with null when it answers none. */
    fun fetchSettings(keys: List<String>): Deferred<UserSettings?>

    /** Stores [settings] on the server; completes with whether it took them. */
    fun uploadSettings(settings: Map<String, String>): Deferred<Boolean>

    class UserSettings(@SerializedName("settings") val settings: Map<String, String>? = null) {
        /** The value of the one key that was asked for. */
        fun getSettingValue(): String? = settings?.values?.firstOrNull()
    }
}
