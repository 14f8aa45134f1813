/*
 * Holds the immersive video feed's switches as Gson reads them from their snake_case keys; each
 * property is private and read only through its getter, so a key absent from the JSON leaves the
 * constructor's false or 0.
 */
package com.ss.android.buzz.performance

import com.google.gson.annotations.SerializedName

/**
 * Optimizations of the immersive video feed; each is off by default, and title animation type 0 fades.
 */
class VideoOptimizedConfig(
    @SerializedName("optimized_player")
    private val optimizedPlayer: Boolean = false,
    @SerializedName("preload")
    private val preload: Boolean = false,
    @SerializedName("cache")
    private val cache: Boolean = false,
    @SerializedName("autoplay")
    private val autoplay: Boolean = false,
    @SerializedName("title_anim_type")
    private val titleAnimType: Int = 0,
    @SerializedName("hide_tag")
    private val tagHidden: Boolean = false,
    @SerializedName("keep_toolbar_when_paused")
    private val toolbarKeptWhenPaused: Boolean = false
) {
    /**
     * The getters only return the parsed values; no other logic sits between the JSON and the
     * caller.
     */
    fun isOptimizedPlayerEnabled(): Boolean = optimizedPlayer
    fun isPreloadEnabled(): Boolean = preload
    fun isCacheEnabled(): Boolean = cache
    fun isAutoplayEnabled(): Boolean = autoplay
    fun getTitleAnimType(): Int = titleAnimType
    fun isTagHidden(): Boolean = tagHidden
    fun isToolbarKeptWhenPaused(): Boolean = toolbarKeptWhenPaused
}
