package com.ss.android.buzz.section.action

/** Sent after a post was liked by a double tap. */
class DoubleClickDigAction : BuzzAction()
