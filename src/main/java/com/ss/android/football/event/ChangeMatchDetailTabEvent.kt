package com.ss.android.football.event

/**
 * Asks the match detail page to switch to the tab at tabIndex: 0 the live room, 1 the chat room.
 */
class ChangeMatchDetailTabEvent(val tabIndex: Int)
