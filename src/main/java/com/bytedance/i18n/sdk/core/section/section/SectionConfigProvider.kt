package com.bytedance.i18n.sdk.core.section.section

/**
 * Supplies the config of a section class for a config builder tag, or null to fall back to the
 * builders registered on the SectionContext.
 */
interface SectionConfigProvider {
    fun provideConfig(sectionClass: Class<out AbsSection<*>>, configBuilderTag: String): SectionConfig?
}
