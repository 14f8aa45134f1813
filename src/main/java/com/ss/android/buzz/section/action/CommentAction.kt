package com.ss.android.buzz.section.action

/** Asks the page to open the comments of the card's post. */
class CommentAction : BuzzAction()
