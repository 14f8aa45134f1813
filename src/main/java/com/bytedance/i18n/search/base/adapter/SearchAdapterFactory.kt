package com.bytedance.i18n.search.base.adapter

import com.bytedance.i18n.search.base.adapter.delegate.SearchDividerDelegate
import com.bytedance.i18n.search.base.adapter.delegate.SearchTitleDelegate

object SearchAdapterFactory {
    /** A new adapter with the section title and divider binders; the page registers the binders of its rows. */
    fun create(): SearchAdapter = SearchAdapter().apply {
        register(SearchTitleDelegate())
        register(SearchDividerDelegate())
    }
}
