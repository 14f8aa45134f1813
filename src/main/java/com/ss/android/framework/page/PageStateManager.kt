package com.ss.android.framework.page

/**
 * Tells its listeners which page (activity) is shown and when the shown page changes, as
 * PageMonitor hears it.
 */
object PageStateManager {
    interface Listener {
        fun onPageChange(oldTag: String?, newTag: String?)

        fun onPageShow(activityTag: String?)
    }

    /**
     * A listener added with notifyShown set hears the page that is shown already at once.
     */
    fun addListener(listener: Listener, notifyShown: Boolean) {
        PageMonitor.addPageChangeListener(object : PageMonitor.PageChangeListener {
            override fun onPageShown(page: String?) = listener.onPageShow(page)

            override fun onPageChanged(from: String?, to: String?) = listener.onPageChange(from, to)
        })
        if (notifyShown) {
            PageMonitor.shownPage()?.let { listener.onPageShow(it) }
        }
    }
}
