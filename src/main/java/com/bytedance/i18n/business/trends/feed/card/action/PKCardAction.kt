package com.bytedance.i18n.business.trends.feed.card.action

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction

/**
 * Carries the PK value that a PK card's chooser set.
 */
class PKCardAction(val value: Int?) : SectionAction()
