package com.ss.android.buzz.privacy.ui.digitalwellbeing.screentime

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The screen time page's state: whether the limit is on, and the limit in minutes.
 */
class ScreenTimeViewModel : ViewModel() {
    val enableTimeLimitLiveData = MutableLiveData<Boolean>()
    val timeLimitLiveData = MutableLiveData<Int>()
}
