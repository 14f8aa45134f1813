package com.bytedance.i18n.business.service.feed.lifecycle

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** Dispatched on a feed page's dispatcher once, when the page shows its first cards. */
class FirstFrameDoneEvent : HeloAction()
