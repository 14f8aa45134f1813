package com.bytedance.i18n.business.home.impl

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * Asks the home tab to keep more of its category pages alive beside the current one.
 */
class OffscreenLimitAction : HeloAction()

/**
 * Asks the home tab to show the page of [category], scrolling smoothly when [smoothScroll] is set.
 */
class ScrollToCategoryAction(val category: String, val smoothScroll: Boolean = false) : HeloAction()

/**
 * Asks the home tab to fetch its categories again; [from] names the page that asked.
 */
class UpdateCategoryAction(val from: String) : HeloAction()
