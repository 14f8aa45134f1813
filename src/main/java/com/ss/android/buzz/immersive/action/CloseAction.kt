package com.ss.android.buzz.immersive.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * Asks the immersive page to close, as its title bar's close button does.
 */
class CloseAction : HeloAction(false)
