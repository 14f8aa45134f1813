package com.ss.android.buzz.card.section2.commonsection.challengetag

import com.bytedance.i18n.sdk.core.section.section.SectionConfig

/**
 * A challenge tag in a vertical feed shows only music challenges; supportRepost is the style the
 * tag is drawn in (3 in feeds, 4 on the detail page).
 */
class FeedChallengeTagSectionConfig(val isVertical: Boolean, val isDetail: Boolean, val supportRepost: Int) : SectionConfig()
