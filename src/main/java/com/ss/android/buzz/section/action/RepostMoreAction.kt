package com.ss.android.buzz.section.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** Asks the card to show the rest of a repost's text; source tells where the tap came from. */
class RepostMoreAction(val isRepost: Boolean, val source: String) : HeloAction()
