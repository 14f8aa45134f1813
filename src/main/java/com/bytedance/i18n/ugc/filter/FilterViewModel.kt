package com.bytedance.i18n.ugc.filter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.ugc.common_model.message.MessageChannel
import com.bytedance.i18n.ugc.filter.view.FilterItem

/**
 * The state of the filter panel of an editing screen, shared by its views through the activity:
 * the filters that it lists, the one chosen (null for none), and the message that it closed.
 */
class FilterViewModel : ViewModel() {
    /** The size in pixels that the filter items are drawn at. */
    var itemSize: Int = 0
        private set

    val filterItems = MutableLiveData<List<FilterItem>>(emptyList())

    val selectedFilter = MutableLiveData<FilterItem?>()

    val closeEvent = MessageChannel<Unit>()

    fun setDimensionSize(size: Int) {
        itemSize = size
    }

    fun onFilterClicked(item: FilterItem) {
        selectedFilter.value = item
    }
}
