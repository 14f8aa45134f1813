package com.bytedance.i18n.search.search.model

import androidx.fragment.app.Fragment

/**
 * One tab of the search result pager: its page, its title and an id that stays the same for the
 * same tab, so a page can be kept when the tab list is replaced.
 */
class SearchTabModel(
    var fragment: Fragment,
    val title: String,
    val id: Long
)
