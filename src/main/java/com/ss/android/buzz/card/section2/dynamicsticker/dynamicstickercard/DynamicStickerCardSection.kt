/*
 * Carries the video card config as the section config of the dynamic sticker root group, exposed
 * through the config property.
 */
package com.ss.android.buzz.card.section2.dynamicsticker.dynamicstickercard

import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.videocard.config.VideoCardConfig

class DynamicStickerCardSection(dynamicStickerCardConfig: VideoCardConfig) :
    SectionConfig() {

    val config = dynamicStickerCardConfig
}
