package com.bytedance.i18n.search.model

/** A suggested word that the user searched before, shown with the history icon. */
class SearchHistorySugItem : SearchNormalSugItem()

/** The history row of the suggestion list, under the name that its adapter uses. */
typealias SearchHistoryItem = SearchHistorySugItem
