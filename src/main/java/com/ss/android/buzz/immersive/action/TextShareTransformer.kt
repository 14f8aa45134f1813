package com.ss.android.buzz.immersive.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** Asks the card's parent to leave (true) or take back (false) the touches that the card handles. */
class TextShareTransformer(val disallowIntercept: Boolean) : HeloAction(false)
