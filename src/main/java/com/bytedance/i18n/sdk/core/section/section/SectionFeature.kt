package com.bytedance.i18n.sdk.core.section.section

/**
 * A section's config goes by this name too.
 */
typealias SectionFeature = SectionConfig
