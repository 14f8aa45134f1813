package com.ss.android.buzz.section.head.userhead.event

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Base of the events that a card's user head sends; parseParams copies the card's tracking fields
 * into it.
 */
abstract class UserHeadEvent : AsyncEvent()
