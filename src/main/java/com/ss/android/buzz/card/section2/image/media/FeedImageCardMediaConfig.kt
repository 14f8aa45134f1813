/*
 * Holds the cover ToggleConfig that FeedImageCardMediaSection passes to its
 * BuzzGalleryCoverPresenter.
 */
package com.ss.android.buzz.card.section2.image.media

import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.section.mediacover.config.ToggleConfig

class FeedImageCardMediaConfig(
    val coverConfig: ToggleConfig
) : SectionConfig()
