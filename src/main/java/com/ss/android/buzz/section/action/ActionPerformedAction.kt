package com.ss.android.buzz.section.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** Told on the global dispatcher when an action bar has performed action. */
class ActionPerformedAction(val action: HeloAction) : HeloAction()
