package com.ss.android.buzz.ad

/** The paging state of a search result feed, kept by the feed's view model. */
interface BuzzSearchTabLoadMoreState
