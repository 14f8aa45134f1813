/*
 * Builds a TrendsMultiListViewModel for a fixed tab type, whatever class is requested. The
 * unchecked cast means it should only be asked for that ViewModel.
 */
package com.bytedance.i18n.business.trends.multilist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TrendsViewModelFactory(private val trendsType: Int) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        TrendsMultiListViewModel(
            trendsType
        ) as T
}
