package com.ss.android.buzz.immersive.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * Sent to each card on screen once the immersive list settles on an item.
 */
class ItemVisibleAction : HeloAction(false)
