package com.ss.android.buzz.section.action

/** Sent when the share button of a card's action bar was tapped. */
class ShareAction : BuzzAction()
