package com.ss.android.buzz.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** Tells the parts of a page that the page has become visible to the user. */
class PageVisibleAction : HeloAction()
