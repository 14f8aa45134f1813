/*
 * Carries the action-bar parameters that FeedActionBarSectionGroup hands to its presenter during
 * view init.
 */
package com.ss.android.buzz.card.section2.commonsection.actionbar

import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.section.interactionbar.BuzzActionBarParams

class ActionBarSectionConfig(val config: BuzzActionBarParams) : SectionConfig()
