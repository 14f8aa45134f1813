package com.ss.android.utils.livedata

import androidx.lifecycle.LiveData

/**
 * The live data as read-only, for handing out a mediator that only its owner feeds.
 */
fun <T> LiveData<T>.liveData(): LiveData<T> = this

/**
 * Passes on the first value, then each value for which isChanged(last passed, new) is true.
 */
fun <T> LiveData<T>.distinctUntilChanged(isChanged: (T?, T?) -> Boolean): LiveData<T> {
    val result = androidx.lifecycle.MediatorLiveData<T>()
    var first = true
    result.addSource(this) {
        if (first || isChanged(result.value, it)) {
            first = false
            result.value = it
        }
    }
    return result
}

/**
 * Observes from the main thread until predicate is true for a value, then stops.
 */
suspend fun <T> LiveData<T>.observeUntil(predicate: (T) -> Boolean) {
    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
        observeForever(object : androidx.lifecycle.Observer<T> {
            override fun onChanged(value: T) {
                if (predicate(value)) removeObserver(this)
            }
        })
    }
}
