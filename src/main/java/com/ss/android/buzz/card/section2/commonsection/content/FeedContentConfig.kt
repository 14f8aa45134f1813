/*
 * Holds the FeedLoadParams that FeedContentSection hands to its presenter when it initializes its
 * view.
 */
package com.ss.android.buzz.card.section2.commonsection.content

import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.section.content.FeedLoadParams

class FeedContentConfig(
    val contentConfig: FeedLoadParams,
) : SectionConfig()
