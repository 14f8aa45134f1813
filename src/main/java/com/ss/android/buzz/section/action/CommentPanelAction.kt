package com.ss.android.buzz.section.action

/** The comments of the post groupId were opened; show tells whether a panel shows them on this page. */
class CommentPanelAction(val show: Boolean, val groupId: Long) : BuzzAction()
