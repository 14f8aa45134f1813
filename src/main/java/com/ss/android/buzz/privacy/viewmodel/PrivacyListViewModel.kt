/*
 * Keeps the switch list in one LiveData that the page observes, loading it from the store once
 * when the model is created. The factory exists because the default provider can only build models
 * whose constructors take no arguments.
 */
package com.ss.android.buzz.privacy.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.ss.android.buzz.privacy.TermUpdateReporter
import com.ss.android.buzz.privacy.model.PrivacyItem
import kotlinx.coroutines.launch

/**
 * The privacy switches of the settings page, as the store has them. A switch flips on screen at
 * once and flips back when the store refuses the change.
 */
class PrivacyListViewModel(private val store: TermUpdateReporter) : ViewModel() {
    private val items = MutableLiveData<List<PrivacyItem>>()
    val privacyItems: LiveData<List<PrivacyItem>> = items

    init {
        // A null answer leaves the list unset, so the page shows nothing and onSwitchChange
        // ignores taps.
        viewModelScope.launch { store.fetchPrivacyItems()?.let { items.value = it } }
    }

    fun onSwitchChange(privacyItem: PrivacyItem) {
        val old = items.value ?: return
        // An item shown as off is sent its enableValue, and one shown as on is sent its
        // disableValue.
        val on = !privacyItem.selected
        items.value = old.map { if (it.type == privacyItem.type) it.copy(selected = on) else it }
        viewModelScope.launch {
            if (!store.report(privacyItem.type, if (on) privacyItem.enableValue else privacyItem.disableValue)) {
                // The revert maps over the current list rather than the snapshot, so other
                // switches changed in the meantime keep their new state.
                items.value = (items.value ?: old).map { if (it.type == privacyItem.type) it.copy(selected = !on) else it }
            }
        }
    }
}

class PrivacyListViewModelFactory(private val store: TermUpdateReporter) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PrivacyListViewModel(store) as T
}
