package com.ss.android.buzz.section.action

/** Sent when the repost options of a card are to be shown. */
class RepostDialogAction : BuzzAction()
