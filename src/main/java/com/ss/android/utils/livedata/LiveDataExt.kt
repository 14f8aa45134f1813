package com.ss.android.utils.livedata

import androidx.lifecycle.LiveData

/**
 * The live data as read-only, for handing out a mediator that only its owner feeds.
 */
fun <T> LiveData<T>.liveData(): LiveData<T> = this
