/*
 * Carries a BuzzVideoCardModel as a HeloAction, built with false like JigsawItemAction.
 */
package com.ss.android.buzz.immersive.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel

class VideoCardAction(val repostVideoModel: BuzzVideoCardModel) : HeloAction(false)
