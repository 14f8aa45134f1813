/*
 * Wraps the action-bar parameters built for FeedActionBarSectionGroupRefactor and keeps them
 * private to this config.
 */
package com.ss.android.buzz.card.section2.commonsection.actionbarnew

import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.section.interactionbar.BuzzActionBarParams

class ActionBarNewSectionConfig(private val config: BuzzActionBarParams) : SectionConfig()
