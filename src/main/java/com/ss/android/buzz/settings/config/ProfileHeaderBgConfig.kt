package com.ss.android.buzz.settings.config

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.bytedance.i18n.sdk.context.AppContextHolder
import world.social.group.video.share.R

/**
 * The profile header's background: the url it loads, the one the page falls back to without it,
 * and the placeholder shown in its place.
 */
object ProfileHeaderBgConfig {
    fun getProfileBgUrl(url: String?): String? = ProfileBackgroundUrlConfig.resolve(url)

    /** The default background that the settings allow, or null. */
    fun profileHeaderFallbackUrl(): String? = ProfileBackgroundUrlConfig.resolve(null)

    fun placeholderResId(): Int = R.drawable.profile_header_bg_placeholder

    fun placeholderDrawable(): Drawable? =
        ContextCompat.getDrawable(AppContextHolder.getInstance().getContext(), placeholderResId())
}
