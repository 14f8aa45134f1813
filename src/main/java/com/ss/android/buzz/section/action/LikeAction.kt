package com.ss.android.buzz.section.action

/** Asks the card to like its post, as a double tap on the media does. */
class LikeAction : BuzzAction()
