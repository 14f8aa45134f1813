package com.ss.android.buzz.section.action

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction

/**
 * Sent when a card's repost is tapped; isRepost tells whether the card itself is a repost, source
 * where on the card the tap came from.
 */
class RepostAction(val isRepost: Boolean = false, val source: String = "") : SectionAction()
