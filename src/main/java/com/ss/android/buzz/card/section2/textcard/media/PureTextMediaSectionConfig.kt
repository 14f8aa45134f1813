package com.ss.android.buzz.card.section2.textcard.media

import com.bytedance.i18n.sdk.core.section.section.SectionConfig

/**
 * The media of a pure text card; enabled starts as given.
 */
class PureTextMediaSectionConfig(enabled: Boolean) : SectionConfig() {
    init {
        this.enabled = enabled
    }
}
