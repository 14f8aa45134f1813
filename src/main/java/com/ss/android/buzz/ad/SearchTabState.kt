package com.ss.android.buzz.ad

/** The state of the tabs of a search result page, kept by the page's view model. */
interface SearchTabState
