package com.ss.android.buzz

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The splash screen is done; the main screen may set up its content.
 */
class SplashShowEvent : HeloAction()
