package com.bytedance.i18n.search.search.helper

import android.os.Bundle
import com.bytedance.i18n.search.search.model.SearchTabModel
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Readies the tab models that the search result page shows: each tab page gets the page's event
 * and source params in its arguments, so its events name the same page and source.
 */
class SearchTabHelper {
    fun buildTabModels(
        tabs: List<SearchTabModel>,
        eventParamHelper: EventParamHelper,
        sourceParams: EventParamHelper
    ): List<SearchTabModel> {
        tabs.forEach { tab ->
            val arguments = tab.fragment.arguments ?: Bundle()
            sourceParams.toBundle(arguments)
            eventParamHelper.toBundle(arguments)
            if (!tab.fragment.isAdded) {
                tab.fragment.arguments = arguments
            }
        }
        return tabs
    }
}
