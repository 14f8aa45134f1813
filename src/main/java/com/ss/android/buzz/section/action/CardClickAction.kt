package com.ss.android.buzz.section.action

/** Sent when a card itself was tapped, as opposed to one of its buttons. */
class CardClickAction : BuzzAction()
