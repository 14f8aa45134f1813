package com.bytedance.i18n.business.trends.list.store

/**
 * What one trends list keeps while it is open: the position it was entered from, and the rows
 * already reported as shown, so that scrolling back does not report a row twice.
 */
class TrendsListStore {
    var position: String = ""
        private set
    private val shownKeys = HashSet<String>()

    /** Forgets the rows shown so far, for a list that opens anew. */
    fun reset() {
        shownKeys.clear()
    }

    fun init(position: String) {
        this.position = position
    }

    /** True the first time the row under key is shown in this list, false after. */
    fun markShown(key: String): Boolean = shownKeys.add(key)
}
