package com.ss.android.buzz.section.action

/** Sent when the card's post was saved from the action bar. */
class SaveAction : BuzzAction()
