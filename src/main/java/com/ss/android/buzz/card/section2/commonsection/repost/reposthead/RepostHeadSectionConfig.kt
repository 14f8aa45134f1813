/*
 * Holds the head config that RepostUserHeadBinder builds, which FeedRepostUserHeadSection reads
 * for its presenter and its self check.
 */
package com.ss.android.buzz.card.section2.commonsection.repost.reposthead

import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.section.head.HeadConfig

public final class RepostHeadSectionConfig(private val headConfig: HeadConfig) : SectionConfig() {

    public fun getHeadConfig(): HeadConfig {
        return headConfig
    }
}
