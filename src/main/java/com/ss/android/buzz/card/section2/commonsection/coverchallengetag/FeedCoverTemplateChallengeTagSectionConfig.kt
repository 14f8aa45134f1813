package com.ss.android.buzz.card.section2.commonsection.coverchallengetag

import com.bytedance.i18n.sdk.core.section.section.SectionConfig

/**
 * isEnabled is set on the detail page and clear in feeds.
 */
class FeedCoverTemplateChallengeTagSectionConfig(val isEnabled: Boolean) : SectionConfig()
