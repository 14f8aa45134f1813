/*
 * Section config holding the BasicConfig that FeedImagePollMediaSection passes to its cover
 * presenter.
 */
package com.ss.android.buzz.card.section2.imagepoll.media

import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.section.mediacover.config.BasicConfig

class FeedImagePollMediaSectionConfig(val mediaConfig: BasicConfig) : SectionConfig()
