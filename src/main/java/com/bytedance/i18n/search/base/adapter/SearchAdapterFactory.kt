package com.bytedance.i18n.search.base.adapter

object SearchAdapterFactory {
    /** A new adapter with no binders; the page registers the binders of its rows. */
    fun create(): SearchAdapter = SearchAdapter()
}
