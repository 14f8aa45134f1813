package com.ss.android.buzz

/**
 * The article's action control (which of comment, share, repost and save are on), as the stream
 * converter fills it from the server's action_control: the interaction switches.
 */
typealias ActionControl = InteractionSwitches
