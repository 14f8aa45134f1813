package com.bytedance.i18n.sdk.comment_component.temp_setting

import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(VerticalVideoPlaybackSlice::class)
/**
 * The values while the server has sent none: every option off.
 */
class VerticalVideoPlaybackSliceImpl : VerticalVideoPlaybackSlice {
    override val intConfig: Int = 0

    override val enableGeckoHitCache: Boolean = false

    override val reverseFeedConfig = ReverseFeedConfig()

    override val fbTokenConfig = FbTokenConfig()
}
