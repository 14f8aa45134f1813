/*
 * Section config holding the video card config and an enabled2 flag that defaults to false.
 */
package com.bytedance.i18n.android.feed.immersive.binder

import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.videocard.config.VideoCardConfig

class ImmersiveCardConfig(
    val videoConfig: VideoCardConfig,
    val enabled2: Boolean = false
) : SectionConfig()
