package com.bytedance.i18n.business.trends.feed.card.view

/** Runs the block and drops any exception it throws: for clean-ups that may fail harmlessly. */
inline fun doIgnoreException(block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
    }
}
