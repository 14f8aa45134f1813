/*
 * Carries the text card action bar config as the SectionConfig that
 * FeedPureTextCardRootSectionGroup reads.
 */
package com.ss.android.buzz.card.section2.textcard.card

import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.textcardv2.actionbar.TextCardActionBarConfig

class FeedPureTextCardConfig(val config: TextCardActionBarConfig) : SectionConfig()
