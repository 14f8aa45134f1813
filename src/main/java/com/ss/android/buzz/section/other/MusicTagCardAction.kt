package com.ss.android.buzz.section.other

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** Tells the card that its music tag is laid out, so the card may start the tag's animations. */
class MusicTagCardAction : HeloAction()
