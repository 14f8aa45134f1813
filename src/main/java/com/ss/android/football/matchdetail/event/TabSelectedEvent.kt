package com.ss.android.football.matchdetail.event

/**
 * Posted on the event bus when a football page switches to the tab at position.
 */
class TabSelectedEvent(val position: Int)
