package com.ss.android.buzz.section.action

/** Sent when the comment button of a card's action bar was tapped. */
class CommentClickAction : BuzzAction()
