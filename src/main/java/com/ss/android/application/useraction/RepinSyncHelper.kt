package com.ss.android.application.useraction

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Keeps the saved (repinned) state of the articles that the user changed in this session, by
 * group id, so the other pages that show them catch up.
 */
object RepinSyncHelper {
    private val repinned = MutableLiveData<Map<Long, Boolean>>(emptyMap())
    private var latest: Map<Long, Boolean> = emptyMap()

    val repinStates: LiveData<Map<Long, Boolean>>
        get() = repinned

    @JvmStatic
    @Synchronized
    fun onRepinChanged(isRepin: Boolean, groupId: Long) {
        latest = latest + (groupId to isRepin)
        repinned.postValue(latest)
    }
}
