package com.ss.android.buzz.profile.picker

import androidx.lifecycle.MutableLiveData

/**
 * The state a birthday picker shares with its host: the year, month (1-12) and day on the wheels,
 * the youngest age that may be picked, a date to start on and the callback for the result.
 */
interface BirthdayPicker {
    fun yearData(): MutableLiveData<Int>

    fun monthData(): MutableLiveData<Int>

    fun dayData(): MutableLiveData<Int>

    fun minAgeData(): MutableLiveData<Int>

    fun inputDateData(): MutableLiveData<String>

    fun callbackData(): MutableLiveData<BirthdayPickerContract.DatePickCallback>
}
