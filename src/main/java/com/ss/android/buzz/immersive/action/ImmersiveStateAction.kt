package com.ss.android.buzz.immersive.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** The immersive page's state changed, so its card's sections show their data again. */
class ImmersiveStateAction : HeloAction()
