package com.ss.android.buzz.card.section2.commonsection.articletag

import com.bytedance.i18n.sdk.core.section.section.SectionConfig

/**
 * The article tags of a card, on a repost only (onlyRepost) or on the detail page (isDetail).
 */
class FeedArticleTagSectionConfig(val onlyRepost: Boolean, val isDetail: Boolean) : SectionConfig()
