package com.ss.android.buzz.ug.diwali

/**
 * The main screen's name for the Diwali service (the same service, 567), which shows the fireworks
 * over the activity when they are due.
 */
typealias IDiwaliService = DiwaliHandler
