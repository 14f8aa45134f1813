package com.bytedance.i18n.business.bridge.action.search.refresh.model

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * Asks the search page that shows it to search its current word again.
 */
class RefreshSearchAction : HeloAction()
