package com.bytedance.i18n.android.feed.view

/**
 * A preloadable feed view that may also be recycled into the cache shared between pages.
 */
interface HeloPreloadAndGlobalReusableView : HeloPreloadAndReusableView {
    fun onGlobalRecycle() {}
}
