package com.bytedance.i18n.ugc.filter

import androidx.lifecycle.ViewModel

/**
 * The state of the filter panel of an editing screen, shared by its views through the activity.
 */
class FilterViewModel : ViewModel() {
    /** The size in pixels that the filter items are drawn at. */
    var itemSize: Int = 0
        private set

    fun setDimensionSize(size: Int) {
        itemSize = size
    }
}
