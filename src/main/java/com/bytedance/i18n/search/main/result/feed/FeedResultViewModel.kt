package com.bytedance.i18n.search.main.result.feed

import androidx.lifecycle.ViewModel
import com.ss.android.buzz.ad.BuzzSearchTabLoadMoreState

/** The view model of a search result feed, which keeps the feed's paging state. */
class FeedResultViewModel : ViewModel(), BuzzSearchTabLoadMoreState
