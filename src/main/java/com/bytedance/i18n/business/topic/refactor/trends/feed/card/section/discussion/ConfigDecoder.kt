package com.bytedance.i18n.business.topic.refactor.trends.feed.card.section.discussion

import com.bytedance.i18n.sdk.core.section.section.SectionConfig

/** The config of the discussion card's root group, the plain section config. */
typealias ConfigDecoder = SectionConfig
