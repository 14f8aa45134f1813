package com.bytedance.i18n.business.service.feed.lifecycle

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** Dispatched on a search feed's dispatcher when the search is reset and its results go. */
class SearchResetAction : HeloAction()
