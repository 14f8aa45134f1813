package com.bytedance.i18n.search.model

import com.bytedance.i18n.search.search.model.SearchTabModel

/** One tab of the search result pager, under the name that the result page uses. */
typealias SearchTabPage = SearchTabModel
