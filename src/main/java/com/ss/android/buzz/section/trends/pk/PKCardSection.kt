/*
 * Section config that carries the FeedPkCardScene for a PK card.
 */
package com.ss.android.buzz.section.trends.pk

import com.bytedance.i18n.sdk.core.section.section.SectionConfig

class PKCardSection constructor(val scene: FeedPkCardScene) : SectionConfig()
