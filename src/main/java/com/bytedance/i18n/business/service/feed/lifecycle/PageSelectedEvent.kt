package com.bytedance.i18n.business.service.feed.lifecycle

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** Dispatched on a feed page's dispatcher each time the page is shown to the user. */
class PageSelectedEvent : HeloAction()
