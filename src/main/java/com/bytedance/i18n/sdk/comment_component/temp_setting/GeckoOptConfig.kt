package com.bytedance.i18n.sdk.comment_component.temp_setting

import com.google.gson.annotations.SerializedName

/**
 * The offline resource package optimisations. A settings value, read from JSON.
 */
class GeckoOptConfig {
    @SerializedName("preload_enable")
    private var preloadEnable: Boolean = false

    @SerializedName("launch_preload_delay_millis")
    private var launchPreloadDelay: Long = 0L

    @SerializedName("clean_zip_for_old_user")
    private var cleanZipOldUser: Boolean = false

    @SerializedName("preload_mode")
    private var mode: Int = 0

    @SerializedName("delete_resource_on_activate")
    private var deleteOnActivate: Boolean = false

    /** Whether the launch group's packages are fetched after a delay rather than at once. */
    fun preloadEnabled() = preloadEnable

    /** How long (ms) the launch fetch waits while preloading is on. */
    fun launchPreloadDelayMillis() = launchPreloadDelay

    /** How long (ms) the default resources' later update waits while preloading is on. */
    fun preloadDelayMillis() = launchPreloadDelay

    /** Whether users updating from an old version have their kept packages deleted once. */
    fun cleanZipForOldUser() = cleanZipOldUser

    /** How the default resources are fetched: 0 off, 1 on page shows, 2 and 3 with the extra checks. */
    fun preloadMode() = mode

    /** Whether a channel's kept package is deleted once its new version is activated. */
    fun deleteResourceOnActivate() = deleteOnActivate
}
