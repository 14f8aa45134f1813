package com.ss.android.buzz.card.section2.textpoll.card

import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.textpollcard.config.TextPollCardConfig

/**
 * Holds the TextPollCardConfig that the root group reads back as sectionConfig.config.
 */
class FeedTextPollCardSection(val config: TextPollCardConfig) : SectionConfig() {

}
