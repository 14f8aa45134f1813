package com.ss.android.buzz.card.section2.dynamicsticker.media

import com.bytedance.i18n.sdk.core.section.section.SectionConfig

/**
 * The media of a dynamic sticker card takes its detail page layout where isDetail is set.
 */
class DynamicStickerMediaConfig(val isDetail: Boolean) : SectionConfig()
