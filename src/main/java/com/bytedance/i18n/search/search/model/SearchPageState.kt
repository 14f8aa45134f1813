package com.bytedance.i18n.search.search.model

/**
 * One entry of the search page's back stack: the page shown, whether the keyboard is up on it and
 * the keyword in the search box.
 */
class SearchPageState(val page: BackPage, val keyboardVisible: Boolean, val keyword: String = "")
