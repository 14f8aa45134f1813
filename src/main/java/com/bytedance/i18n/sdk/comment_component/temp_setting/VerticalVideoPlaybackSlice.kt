package com.bytedance.i18n.sdk.comment_component.temp_setting

/**
 * Launch settings that the vertical video module hands out.
 */
interface VerticalVideoPlaybackSlice {
    val intConfig: Int

    val enableGeckoHitCache: Boolean

    val reverseFeedConfig: ReverseFeedConfig

    val fbTokenConfig: FbTokenConfig
}
