package com.bytedance.i18n.search.model

import com.ss.android.buzz.model.SearchHistory

/** The search history block of the search home: the words searched before. */
class HistoryWordsItem(val data: List<SearchHistory>) : GuessSearchResponse
