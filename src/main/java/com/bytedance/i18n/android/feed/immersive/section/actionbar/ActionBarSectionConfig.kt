/*
 * Carries the video card config to the action bar section, which passes it to its presenter.
 */
package com.bytedance.i18n.android.feed.immersive.section.actionbar

import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.videocard.config.VideoCardConfig

class ActionBarSectionConfig(
    val videoConfig: VideoCardConfig
) : SectionConfig()
