package com.ss.android.buzz.eventbus

/**
 * Asks the main screen to select the bottom tab of this name.
 */
class SelectTabEvent(val tabName: String)
