package com.bytedance.i18n.business.trends.feed.card.action

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction

/**
 * Carries the PK value that a vote set, to be written into a PK card's PK info.
 */
class PKInfoUpdateAction(val pkValue: Int?) : SectionAction()
