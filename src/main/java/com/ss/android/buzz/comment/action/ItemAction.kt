package com.ss.android.buzz.comment.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** The card's item, data its group id, is shown at position of the list. */
class ItemAction(val data: Long, val position: Int) : HeloAction()
