package com.ss.android.buzz.immersive.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** The like of the shown post changed: liked tells its new state. */
class ImmersiveLikeAction(val liked: Boolean) : HeloAction()
