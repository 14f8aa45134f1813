package com.ss.android.buzz

/**
 * A tab page that reloads its content when its tab is selected.
 */
interface TabRefreshable {
    fun refreshTab()
}
