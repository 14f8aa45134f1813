package com.ss.android.buzz.util

import com.bytedance.i18n.sdk.actiondispatcher.query.OptionalQuery

/**
 * Asks a card for the fraction of it that is on screen, from 0 to 1; the card's registered
 * handler answers with a Float.
 */
class BuzzCardExposureEvent : OptionalQuery()
