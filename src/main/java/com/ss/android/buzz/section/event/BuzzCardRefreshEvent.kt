package com.ss.android.buzz.section.event

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * Dispatched on a card's dispatcher once a click on the card has been handled, so that the
 * card's sections can refresh what they show.
 */
class BuzzCardRefreshEvent : HeloAction()
