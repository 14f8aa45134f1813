package com.ss.android.buzz.home.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The home tab's current category and how far its skin shows.
 */
class CategoryChangedAction(val skinAlpha: Float, val categoryName: String) : HeloAction()
