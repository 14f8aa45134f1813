package com.bytedance.i18n.search.filter

/**
 * The filter chosen for the current search, kept by SearchViewModel; null when none is chosen.
 */
class SearchFilter {
    /**
     * Moves the preset word from (timeOffsetX, timeOffsetY) over distance with corners of radius;
     * the filter draws no frames of its own, so update brings the word to its place at once.
     */
    fun animate(timeOffsetX: Float, timeOffsetY: Float, radius: Float, distance: Float, update: () -> Unit) {
        update()
    }
}
