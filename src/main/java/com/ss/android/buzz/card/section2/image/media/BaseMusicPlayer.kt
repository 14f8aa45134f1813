package com.ss.android.buzz.card.section2.image.media

import com.bytedance.i18n.sdk.core.section.section.SectionConfig

/**
 * The image card's media group config: isDetail picks the detail layout.
 */
class BaseMusicPlayer(val isDetail: Boolean) : SectionConfig()
