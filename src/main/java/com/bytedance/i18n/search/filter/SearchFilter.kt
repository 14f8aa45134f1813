package com.bytedance.i18n.search.filter

/**
 * The filter chosen for the current search, kept by SearchViewModel; null when none is chosen.
 */
class SearchFilter
