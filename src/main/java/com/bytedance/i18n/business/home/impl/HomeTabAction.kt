package com.bytedance.i18n.business.home.impl

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** Asks for the home tab, from the page named by from. */
class HomeTabAction(val from: String) : HeloAction()
