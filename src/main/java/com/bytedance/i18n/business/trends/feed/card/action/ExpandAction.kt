package com.bytedance.i18n.business.trends.feed.card.action

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction

/**
 * Expands or folds a card's content.
 */
class ExpandAction(val expanded: Boolean) : SectionAction()
