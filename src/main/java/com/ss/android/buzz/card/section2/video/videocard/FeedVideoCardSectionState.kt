/*
 * Section config that carries the VideoCardConfig from FeedVideoCardBinder2 into
 * FeedVideoCardRootSectionGroup.
 */
package com.ss.android.buzz.card.section2.video.videocard

import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.videocard.config.VideoCardConfig

class FeedVideoCardSectionState(val videoCardConfig: VideoCardConfig): SectionConfig()
