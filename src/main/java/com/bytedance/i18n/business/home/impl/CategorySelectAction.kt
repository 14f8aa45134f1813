package com.bytedance.i18n.business.home.impl

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** Asks the home tab to show category; smoothScroll moves there with the pager's animation. */
class CategorySelectAction(val category: String, val smoothScroll: Boolean, val prePageName: String) : HeloAction()
