package com.ss.android.buzz.profile.view.guide

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The profile guide card's state that its views share in one activity: whether an edit started
 * from a card, whether the card is to open when it shows next, and how many tasks are left.
 */
class GuideViewModel : ViewModel() {
    val editStarted = MutableLiveData<Boolean>()

    /** The kind of guide that shows; guide type 1 gives no reward toasts. */
    var guideType: Int = 0

    private val expandedData = MutableLiveData<Boolean>()

    val unfinishedCount = MutableLiveData<Int>()

    fun getExpandedData(): MutableLiveData<Boolean> = expandedData

    fun setUnfinishedCount(count: Int) {
        unfinishedCount.value = count
    }
}
