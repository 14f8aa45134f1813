package com.bytedance.i18n.business.trends.feed.card.action

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction

/**
 * Carries the side that the user voted for on a PK card.
 */
class PKValueAction(val pkValue: Int?) : SectionAction()
