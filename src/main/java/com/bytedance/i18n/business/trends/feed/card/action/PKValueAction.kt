package com.bytedance.i18n.business.trends.feed.card.action

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction

/**
 * Carries the side that the user voted for on a PK card. It is blocking, so a card model with no
 * updater of its own falls back to the one for its supertype.
 */
class PKValueAction(val pkValue: Int?) : SectionAction(blocking = true)
