package com.ss.android.buzz.section.action

/** Sent after the like button of the action bar was tapped. */
class DigAction : BuzzAction()
