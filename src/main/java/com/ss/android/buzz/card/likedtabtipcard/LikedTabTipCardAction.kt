package com.ss.android.buzz.card.likedtabtipcard

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The user closed the liked or saved tab's tip: the tabs hide it wherever it shows.
 */
class LikedTabTipCardAction : HeloAction()

typealias LikedTabTipAction = LikedTabTipCardAction
