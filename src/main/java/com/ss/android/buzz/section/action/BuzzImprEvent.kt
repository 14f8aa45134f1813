package com.ss.android.buzz.section.action

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction

/**
 * Dispatched when a tag cell of a card is tapped; url is the page the tag opens.
 */
class BuzzImprEvent(val url: String) : SectionAction()
