package com.ss.android.buzz.section.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** Asks a card's head to show its follow button in [state]: 3 loading, 4 followed, 5 idle. */
class UserHeadUpdateAction(val state: Int) : HeloAction()
