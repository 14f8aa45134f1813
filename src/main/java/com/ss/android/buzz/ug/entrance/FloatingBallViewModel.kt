package com.ss.android.buzz.ug.entrance

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The floating reward ball of the main screen; its icon pulses on each iconAnimEvent. */
class FloatingBallViewModel : ViewModel() {
    val iconAnimEvent = MutableLiveData<Any?>()

    fun release() {
        iconAnimEvent.value = null
    }
}
