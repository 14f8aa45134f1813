package com.ss.android.buzz.immersive.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** How much of the card's video shows beside its survey: 1 all of it, 0 none. */
class Progress(val progress: Float) : HeloAction(false)

/** The card's survey opens (true) or closes (false) under the finger. */
class SurveyExpandAction(val expand: Boolean) : HeloAction(false)

/** Asks the card's survey to close. */
class SurveyCloseAction : HeloAction(false)

/** How much the card's overlay darkens behind its survey. */
class SurveyOverlayAction(val overlay: Float) : HeloAction(false)

/** The alpha of the card's survey. */
class SurveyAlphaAction(val alpha: Float) : HeloAction(false)
