package com.ss.android.buzz.comment.list.view.actiondialog

/**
 * The actions that a long press on a comment offers, in the order the view holder adds them.
 */
enum class ActionType {
    ACTION_TYPE_PIN,
    ACTION_TYPE_REPOST,
    ACTION_TYPE_SELECT,
    ACTION_TYPE_REPORT,
    ACTION_TYPE_COPY,
    ACTION_TYPE_DELETE,
    ACTION_TYPE_COPY_COMMENT_ID
}
