package com.ss.android.buzz.card.section2.binder

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionConfigProvider

/**
 * Builds the config of each section of a feed card from the card's config, through the
 * SectionBinder bound for that section class and tag whose config type the card's config has;
 * null where there is none.
 */
class FeedSectionConfigProvider(private val feedContext: FeedContext, private val cardConfig: Any?) : SectionConfigProvider {

    @Suppress("UNCHECKED_CAST")
    override fun provideConfig(sectionClass: Class<out AbsSection<*>>, configBuilderTag: String): SectionConfig? {
        val config = cardConfig ?: return null
        val binder = binders.firstOrNull {
            it.sectionClass == sectionClass && it.tag == configBuilderTag && configType(it).isInstance(config)
        } ?: return null
        return (binder as SectionBinder<Any>).createSection(feedContext, config)
    }

    companion object {
        private val binders: List<SectionBinder<*>> by lazy {
            ClassRegistry.iterator(SectionBinder::class.java).asSequence().toList()
        }

        private fun configType(binder: SectionBinder<*>): Class<*> =
            binder.javaClass.methods.first { it.name == "createSection" && !it.isBridge }.parameterTypes[1]
    }
}
