package com.ss.android.buzz.card.section2.video.media.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The feed asks a card that plays by itself to start its video, as the card comes into view.
 */
class PlayVideoAction : HeloAction()
