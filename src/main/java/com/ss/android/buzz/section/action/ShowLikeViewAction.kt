package com.ss.android.buzz.section.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** Asks the action bar to show its like, as a double tap on a card not yet liked does. */
class ShowLikeViewAction : HeloAction()
