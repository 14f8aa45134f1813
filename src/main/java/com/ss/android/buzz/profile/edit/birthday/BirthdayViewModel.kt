/*
 * Holds a birthday picker's state in MutableLiveData fields that the host and the picker share.
 * Nothing is set here, so each field has no value until the host sets one.
 */
package com.ss.android.buzz.profile.edit.birthday

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ss.android.buzz.profile.picker.BirthdayPicker
import com.ss.android.buzz.profile.picker.BirthdayPickerContract

/** The birthday picker's state, kept by the activity that shows the picker. */
class BirthdayViewModel : ViewModel(), BirthdayPicker {
    private val year = MutableLiveData<Int>()
    private val month = MutableLiveData<Int>()
    private val day = MutableLiveData<Int>()
    private val minAge = MutableLiveData<Int>()
    private val inputDate = MutableLiveData<String>()
    private val callback = MutableLiveData<BirthdayPickerContract.DatePickCallback>()

    /**
     * Each accessor returns the same field instance every time, so a value one side sets is seen
     * by every observer of that accessor.
     */
    override fun yearData() = year

    override fun monthData() = month

    override fun dayData() = day

    override fun minAgeData() = minAge

    override fun inputDateData() = inputDate

    override fun callbackData() = callback
}
