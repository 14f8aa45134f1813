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

    @SerializedName("delete_resource_on_activate")
    private var deleteOnActivate: Boolean = false

    /** Whether the launch group's packages are fetched after a delay rather than at once. */
    fun preloadEnabled() = preloadEnable

    /** How long (ms) the launch fetch waits while preloading is on. */
    fun launchPreloadDelayMillis() = launchPreloadDelay

    /** Whether a channel's kept package is deleted once its new version is activated. */
    fun deleteResourceOnActivate() = deleteOnActivate
}
