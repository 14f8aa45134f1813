/*
 * Resolves section configs for immersive cards. It looks up the binder registered under the
 * section class and builder tag, and has that binder build the config from this provider's feed
 * context, video config and scroll helper. The registry is built once, in the companion, from
 * every ImmersiveBinder that ClassRegistry returns.
 */
package com.bytedance.i18n.android.feed.immersive.binder

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionConfigProvider
import com.ss.android.buzz.card.videocard.config.VideoCardConfig
import com.ss.android.buzz.immersive.helper.ImmersiveScrollHelper

class ImmersiveSectionProvider(
    val feedContext: FeedContext,
    val videoCardConfig: VideoCardConfig,
    val snapHelper: ImmersiveScrollHelper,
) : SectionConfigProvider {

    override fun provideConfig(sectionClass: Class<out AbsSection<*>>, configBuilderTag: String): SectionConfig? {
        // The key must match the format used at registration, class string then "/" then tag. An
        // unregistered pair returns null.
        return binderRegistry["$sectionClass/$configBuilderTag"]?.createSection(feedContext, videoCardConfig, snapHelper)
    }

    companion object {
        // Registered binders keyed by "<section class>/<config builder tag>"
        @JvmField
        val binderRegistry = mutableMapOf<String, ImmersiveBinder>().apply {
            val binders = ClassRegistry.iterator(ImmersiveBinder::class.java, 146, 11).asSequence()
            binders.forEach {
                // Two binders with the same class and tag share a key, so the later one replaces
                // the earlier one.
                put("${it.getSectionClass()}/${it.getTag()}", it)
            }
        }
    }
}
