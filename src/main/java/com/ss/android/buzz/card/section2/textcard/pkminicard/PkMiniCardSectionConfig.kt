/*
 * Wraps a TextCardActionBarConfig as the SectionConfig that both PK mini specs create, and the
 * root group reads it back through config.
 */
package com.ss.android.buzz.card.section2.textcard.pkminicard

import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.textcardv2.actionbar.TextCardActionBarConfig

class PkMiniCardSectionConfig(
    val config: TextCardActionBarConfig
) : SectionConfig()
