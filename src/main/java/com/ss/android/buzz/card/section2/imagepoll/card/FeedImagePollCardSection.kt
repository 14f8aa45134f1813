/*
 * Section config carrying the ImagePollCardConfig that the root group reads as
 * sectionConfig.config.
 */
package com.ss.android.buzz.card.section2.imagepoll.card

import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.imagepollcard.config.ImagePollCardConfig

class FeedImagePollCardSection(val config: ImagePollCardConfig) : SectionConfig()
