package com.ss.android.buzz.settings

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor. Missing keys keep
 * these values, and guide_pop_text stays null.
 */
class EmojiGuideSettings(
    @SerializedName("enable")
    val enable: Boolean = false,
    @SerializedName("anim_start_delay")
    val animStartDelay: Long = 3000,
    @SerializedName("anim_enable")
    val animEnable: Boolean = false,
    @SerializedName("action_anim_style")
    val actionAnimStyle: Int = 0,
    @SerializedName("login_count")
    val loginCount: Int = 3,
    @SerializedName("article_count")
    val articleCount: Int = 10,
    @SerializedName("guide_pop_text")
    val emojiGuidePopText: String? = null
) {
    /** Whether the emoji bar stays when the feed scrolls down. */
    @SerializedName("disable_scroll_hide")
    val scrollHideDisabled: Boolean = false

    /** The fields under the names the trends topic page reads them by. */
    fun getBarAnimDelay(): Long = animStartDelay
    fun getGuideText(): String? = emojiGuidePopText
    fun getEmojiAnimReadCount(): Int = articleCount
    fun isEmojiAnimEnabled(): Boolean = animEnable
    fun isScrollHideDisabled(): Boolean = scrollHideDisabled

    companion object
}
