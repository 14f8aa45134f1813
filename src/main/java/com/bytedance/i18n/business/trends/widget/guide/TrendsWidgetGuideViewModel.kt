package com.bytedance.i18n.business.trends.widget.guide

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The widget guides of an activity: the outcome of each position's guide, which the guide records
 * and its caller waits for, and when it was shown.
 */
class TrendsWidgetGuideViewModel : ViewModel() {
    private val results = HashMap<String, MutableLiveData<String?>>()

    private fun resultOf(position: String) = results.getOrPut(position) { MutableLiveData() }

    fun observeGuideResult(position: String): LiveData<String?> = resultOf(position)

    fun clearGuideResult(position: String) {
        resultOf(position).value = null
    }

    /** The guide's outcome: the pin result, or what the user did instead. */
    fun recordEvent(position: String, result: String) {
        TrendsWidgetGuideUtils.setGuideHandled()
        resultOf(position).value = result
    }

    fun recordShown(position: String) {
        TrendsWidgetGuideUtils.setLastShownTime(position, System.currentTimeMillis())
    }
}
