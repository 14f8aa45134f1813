/*
 * Returns a new RecentVisitsViewModel for any requested class, using an unchecked cast.
 */
package com.ss.android.buzz.profile.header.visits

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class RecentVisitsViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RecentVisitsViewModel() as T
    }
}
