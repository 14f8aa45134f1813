package com.bytedance.i18n.search.base.result

/** The search result page's state, under the name that its tabs use: they share the page's instance. */
typealias BaseResultViewModel = com.bytedance.i18n.search.search.base.result.SearchResultViewModel
